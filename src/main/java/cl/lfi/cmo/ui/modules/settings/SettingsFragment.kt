/*
 * Settings screen: each row bound with @OnClick opens a screen, dialog, browser page or bug
 * report. Clearing local data goes through SettingsPresenter, which calls successDeleteData when
 * done. The presenter is attached in initialize and detached in onDestroyView. The stored language
 * picks which terms and about pages load.
 */
package cl.lfi.cmo.ui.modules.settings

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import bugbattle.io.bugbattle.BugBattle
import butterknife.BindView
import butterknife.OnClick
import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.about.AboutFragment
import cl.lfi.cmo.ui.modules.lessons.learned.LessonsLearnedFragment
import cl.lfi.cmo.ui.modules.tour.TourActivity
import cl.lfi.cmo.utils.Preferences
import com.raldavia.triviapolis.ui.modules.changeLanguage.ChangeLanguajeDialogFragment
import javax.inject.Inject

class SettingsFragment : BaseFragment(), SettingsView {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var settingsPresenter: SettingsPresenter

    override fun getLayoutView(): Int = R.layout.fragment_settings


    override fun initialize() {
        super.initialize()
        // Injection must come before attachView, because settingsPresenter is a lateinit field
        // filled here.
        applicationComponent.inject(this)
        settingsPresenter.attachView(this)
        setHasOptionsMenu(true)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingsPresenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items already in the menu, so only the blank menu remains.
        menu.clear()
        inflater.inflate(R.menu.menu_blank, menu)
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar, null, true)
    }


    @OnClick(R.id.settings_lessonsLearned)
    fun lessonLearned() {
        showFragment(LessonsLearnedFragment.newInstance(), R.id.container, true, false, 0, 0)
    }

    @OnClick(R.id.settings_changeLanguage)
    fun changeIdiome() {
        pushFragment(ChangeLanguajeDialogFragment.newInstance(), false)

    }

    @OnClick(R.id.settings_terms)
    fun terms() {
        val intent = Intent(Intent.ACTION_VIEW)
        // The stored language code is part of the page path, so the terms page follows the app
        // language; the view intent opens it in whatever app handles web links.
        intent.data = Uri.parse("http://app.fieldnotes.example/api/privacy/" + preferences.getLanguage() + "/")
        // context!! throws if the fragment is detached when the click arrives.
        context!!.startActivity(intent)
    }

    @OnClick(R.id.settings_about)
    fun about() {
        showFragment(AboutFragment
                .newInstance("http://app.fieldnotes.example/about/" + preferences.getLanguage() + "/"), R.id.container, true, false, 0, 0)

    }

    @OnClick(R.id.settings_cleanData)
    fun cleanAll() {
        val builder = AlertDialog.Builder(context!!)
        // Only the positive button starts deletion; the presenter runs with its default flags, and
        // the result comes back later through successDeleteData.
        builder.setMessage(R.string.dialog_clean_data)
                .setPositiveButton(R.string.clear) { dialogInterface, i -> settingsPresenter.deleteContents() }
                .setNegativeButton(R.string.no) { dialogInterface, i -> dialogInterface.dismiss() }
        builder.create().show()
    }

    @OnClick(R.id.settings_reportProblem)
    fun reportProblem() {
        BugBattle.startBugReporting()
    }


    @OnClick(R.id.settings_help)
    fun help() {
        val intent = Intent()
        intent.setClass(context!!, TourActivity::class.java)
        // TourActivity receives isHelp set to true when it is opened from this screen.
        intent.putExtra("isHelp", true)
        startActivity(intent)

    }

    override fun successDeleteData() {
        // The presenter calls this on the main thread once every content has been deleted.
        Toast.makeText(context!!, getString(R.string.clean_local_data), Toast.LENGTH_SHORT).show()

    }

    companion object {


        @JvmStatic
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
