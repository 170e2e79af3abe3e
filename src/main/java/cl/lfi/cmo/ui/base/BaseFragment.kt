/*
 * Abstract base for fragments hosted by a BaseActivity. onCreate caches the host, and onCreateView
 * calls initialize, inflates the layout from getLayoutView, binds ButterKnife views, then hands
 * the view to onViewReady. Toolbar, navigation, progress and finish helpers all forward to the
 * cached activity, so the host must already be set when a subclass calls them.
 */
package cl.lfi.cmo.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import cl.lfi.cmo.R
import cl.lfi.cmo.di.App
import cl.lfi.cmo.di.components.ApplicationComponent

abstract class BaseFragment : Fragment() {

    /**
     * Set in onCreate. Helpers using !! throw if called before that, while the ?. helpers silently
     * do nothing.
     */
    private var activity: BaseActivity? = null
    private var context: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a BaseActivity, because any other host makes this cast throw.
        activity = getActivity() as BaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // initialize runs before inflation, so a subclass can prepare state before the layout and
        // onViewReady use it.
        initialize()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(getLayoutView(), container, false)
        // Binding must follow inflation and come before onViewReady, so bound views are set when
        // the subclass reads them.
        ButterKnife.bind(this, view)
        onViewReady(inflater, container, savedInstanceState, view)
        return view
    }

    abstract fun getLayoutView(): Int

    @Suppress("unused", "UNUSED_PARAMETER")
    open fun initialize() {
        // Optional hook for subclasses, called before the layout is inflated.
    }

    abstract fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View)

    fun setToolbar(toolbar: Toolbar, title: String? = "", hasBack: Boolean = false) {
        activity!!.setToolbar(toolbar, title, hasBack)
    }

    val applicationComponent: ApplicationComponent
        get() = activity!!.applicationComponent

    fun getApplication(): App {
        return getActivity()!!.getApplication() as App
    }

    override fun getContext(): Context? {
        return super.getContext()
    }

    fun backFragment() {
        activity?.backFragment()
    }

    fun finishActivity() {
        activity?.finish()
    }

    /**
     * Defaults target R.id.container with the platform slide-in-left and slide-out-right
     * animations, and every argument is forwarded unchanged to the host.
     */
    fun showFragment(fragment: Fragment, container: Int = R.id.container, addToBackStack: Boolean = false,
                     animated: Boolean = true, animStart: Int = android.R.anim.slide_in_left,
                     animEnd: Int = android.R.anim.slide_out_right) {
        activity!!.showFragment(fragment, container, addToBackStack, animated, animStart, animEnd)
    }

    fun pushFragment(fragment: Fragment, container: Int = R.id.container, addToBackStack: Boolean = false,
                     animated: Boolean = true) {
        activity!!.pushFragment(fragment, container, addToBackStack, animated)
    }

    /**
     * This overload is for dialogs. cancelable defaults to false and is passed straight to the
     * host.
     */
    fun pushFragment(dialogFragment: DialogFragment, cancelable: Boolean = false) {
        activity!!.pushFragment(dialogFragment, cancelable)
    }

    fun showProgress() {
        activity?.showProgress()
    }

    fun hideProgress() {
        activity?.hideProgress()
    }

    fun dismissProgressDialog() {
        activity?.dismissProgressDialog()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onDetach() {
        super.onDetach()
        context = null
    }

    /**
     * The resource id is resolved to text here before delegating, and nothing happens if no host
     * is cached.
     */
    protected fun showProgressDialog(resMsg: Int) {
        activity?.showProgressDialog(getString(resMsg))
    }

}
