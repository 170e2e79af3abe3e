/*
 * Subclasses supply getLayout and onCreateView, and onCreate runs them once the view is set and
 * bound. The helpers swap or stack fragments with commitAllowingStateLoss and show dialog
 * fragments. They also keep at most one loading dialog and one progress dialog per activity.
 */
package cl.lfi.cmo.ui.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import cl.lfi.cmo.R
import cl.lfi.cmo.di.App
import cl.lfi.cmo.di.components.ApplicationComponent
import cl.lfi.cmo.utils.LocaleManager
import cl.lfi.cmo.utils.Preferences
import com.github.vellavan.LoadingDialog

/**
 * Base for every screen: sets the layout, binds its views, applies the chosen language and places
 * fragments in R.id.container.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Built on the first showProgress and reused afterwards.
     */
    private var loadingDialog: LoadingDialog? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Throws ClassCastException if the application object is not an App.
     */
    val applicationComponent: ApplicationComponent
        get() = (application as App).applicationComponent

    abstract fun getLayout(): Int

    abstract fun onCreateView(savedInstanceState: Bundle?)

    override fun attachBaseContext(newBase: Context) {
        // The stored language (or the device's) decides the resources of every screen.
        super.attachBaseContext(LocaleManager.updateResources(newBase, Preferences(newBase).getLanguage()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout first, then ButterKnife.bind so the bound ids exist, then onCreateView so
        // subclasses find their views ready.
        setContentView(getLayout())
        ButterKnife.bind(this)
        onCreateView(savedInstanceState)
    }

    fun setToolbar(toolbar: Toolbar, title: String? = "", hasBack: Boolean = false) {
        setSupportActionBar(toolbar)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(hasBack)
        if (hasBack) {
            // The back arrow runs onBackPressed, so it acts like the system back key.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    fun showFragment(fragment: Fragment, container: Int = R.id.container, addBackStack: Boolean = false,
                     animation: Boolean = true, animStart: Int = android.R.anim.slide_in_left,
                     animEnd: Int = android.R.anim.slide_out_right) {
        val transaction = supportFragmentManager.beginTransaction()
        if (animation) {
            transaction.setCustomAnimations(animStart, animEnd)
        }
        // replace removes the fragments now in container; with addBackStack false, popBackStack
        // cannot bring them back.
        transaction.replace(container, fragment)
        if (addBackStack) {
            transaction.addToBackStack(null)
        }
        // Commits even after state is saved; such a change can be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss()
    }

    fun pushFragment(fragment: Fragment, container: Int = R.id.container, addBackStack: Boolean = false,
                     animation: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction()
        if (animation) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        // add keeps what is already in container, so the new fragment stacks on top.
        transaction.add(container, fragment)
        if (addBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commitAllowingStateLoss()
    }

    fun pushFragment(dialogFragment: DialogFragment, cancelable: Boolean = false) {
        dialogFragment.isCancelable = cancelable
        // The tag is the class's simple name, so dialogs of one class share a tag.
        dialogFragment.show(supportFragmentManager, dialogFragment.javaClass.simpleName)
    }

    fun backFragment() {
        supportFragmentManager.popBackStack()
    }

    fun showProgress() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog[this]
        }
        loadingDialog!!.show()
    }

    fun hideProgress() {
        // hide keeps the dialog for reuse; nothing happens if showProgress never ran.
        loadingDialog?.hide()
    }

    fun showProgressDialog(message: String, cancelable: Boolean = false) {
        // Closing any earlier dialog first keeps at most one referenced; the new one is
        // indeterminate and has no title.
        dismissProgressDialog()
        progressDialog = ProgressDialog.show(this, null, message, true, cancelable)
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
