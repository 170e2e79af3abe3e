/*
 * Screen that lists scientists and lets the user open one of them or reach the saved, downloads
 * and settings screens from the toolbar menu. initialize injects and attaches the presenter,
 * onViewReady asks it for data, and the presenter calls back with either setScientists or one of
 * the two error methods. The list set in setScientists is shared between the adapter and the click
 * handler, so a row position maps straight to a scientist. Either error calls finishActivity and
 * then opens ErrorCustomActivity with an error code.
 */
package cl.lfi.cmo.ui.modules.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Scientist
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import cl.lfi.cmo.ui.modules.community.adapters.CommunityDetailAdapter
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.saved.SavedFragment
import cl.lfi.cmo.ui.modules.scientific.main.ScientificFragment
import cl.lfi.cmo.ui.modules.settings.SettingsFragment

import java.util.ArrayList

import javax.inject.Inject

class CommunityFragment : BaseFragment(), RecyclerViewGenericListener, CommunityView {
    companion object {
        @JvmStatic
        fun newInstance() = CommunityFragment()
    }

    /**
     * Only assigned in setScientists; clicks can arrive only after that, because the adapter is
     * created there.
     */
    private lateinit var scientists: ArrayList<Scientist>
    @Inject
    lateinit var communityPresenter: CommunityPresenter
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.rvCommunity)
    lateinit var rvCommunity: RecyclerView

    override fun initialize() {
        super.initialize()
        // Injection must run before attachView, or the lateinit presenter would throw when it is
        // first used.
        applicationComponent.inject(this)
        communityPresenter.attachView(this)
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching makes the presenter's later callbacks go to a null view and be ignored.
        communityPresenter.detachView()
    }

    override fun getLayoutView() = R.layout.fragment_community

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar, null, true)
        communityPresenter.getScientists()
    }

    override fun setScientists(scientists: ArrayList<Scientist>) {
        this.scientists = scientists
        // Each delivery builds a new layout manager and adapter instead of updating an existing
        // one.
        rvCommunity.setHasFixedSize(true)
        rvCommunity.layoutManager = LinearLayoutManager(rvCommunity.context)
        rvCommunity.adapter = CommunityDetailAdapter(scientists, this)
    }

    override fun onClickViewAdapterPosition(view: View, position: Int) {
        // Position indexes the same list given to CommunityDetailAdapter, for example row 2 opens
        // scientists[2].
        showFragment(ScientificFragment.newInstance(scientists[position]), addToBackStack = true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items that are already in the menu so that inflating menu_main does not add them
        // twice.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.btnSaved -> {
                showFragment(SavedFragment.newInstance(), addToBackStack = true)
                return true
            }
            R.id.btnDownload -> {
                showFragment(DownloadsFragment.newInstance(), addToBackStack = true)
                return true
            }
            R.id.btnSetting -> {
                showFragment(SettingsFragment.newInstance(), addToBackStack = true)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onNetworkError() {
        finishActivity()
        // context!! throws if the fragment is no longer attached when the error arrives.
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_CONNECTION))
    }

    override fun onUnknownError() {
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_404))
    }

}
