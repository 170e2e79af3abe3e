/*
 * Shows one ErrorCustom and lets the user leave it. newInstance sets the errorCustom field
 * directly. After the views are bound, onViewReady copies that field's resource ids into the
 * title, text and description views and the image. initialize turns on the options menu, so
 * menu_main is inflated, and its items open the downloads, saved or settings screens on the back
 * stack. The restart button ends the host activity and starts SplashActivity.
 */
package cl.lfi.cmo.ui.modules.errorCustom.errors

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.ErrorCustom
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment
import cl.lfi.cmo.ui.modules.saved.SavedFragment
import cl.lfi.cmo.ui.modules.settings.SettingsFragment
import cl.lfi.cmo.ui.modules.splash.SplashActivity

class ErrorCustomFragment : BaseFragment() {

    /**
     * Held as a plain field set by newInstance; when it is null, onViewReady leaves the views as
     * the layout defines them.
     */
    var errorCustom: ErrorCustom? = null

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.tvDescription)
    lateinit var tvDescription: TextView
    @BindView(R.id.tvText)
    lateinit var tvText: TextView
    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    override fun initialize() {
        super.initialize()
        // Without this, the framework calls neither onCreateOptionsMenu nor onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {

        // The toolbar is set before the texts so it is in place whether or not errorCustom is
        // present.
        setToolbar(toolbar)

        if (errorCustom != null) {
            tvTitle.setText(errorCustom!!.title)
            tvText.setText(errorCustom!!.text)
            tvDescription.setText(errorCustom!!.description)
            imageView.setImageResource(errorCustom!!.image)
        }
    }

    override fun getLayoutView(): Int = R.layout.fragment_error_custom

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each matched item returns true to mark the click as handled; any other id is passed to
        // the superclass.
        return when (item.itemId) {
            R.id.btnDownload -> {
                showFragment(DownloadsFragment.newInstance(), addToBackStack = true)
                true
            }
            R.id.btnSaved -> {
                showFragment(SavedFragment.newInstance(), addToBackStack = true)
                true
            }
            R.id.btnSetting -> {
                showFragment(SettingsFragment.newInstance(), addToBackStack = true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Butterknife binds this method to clicks on btnRestart in the fragment's layout.
     */
    @OnClick(R.id.btnRestart)
    fun restart() {
        finishActivity()
        // context!! throws if the fragment is no longer attached when the click arrives.
        startActivity(Intent(context!!, SplashActivity::class.java))
    }

    companion object {

        @JvmStatic
        fun newInstance(errorCustom: ErrorCustom): ErrorCustomFragment {
            val f = ErrorCustomFragment()
            f.errorCustom = errorCustom
            return f
        }
    }
}
