/*
 * Subclasses give a layout id and handle onViewReady. The helpers below forward to the activity,
 * so the host must be a BaseActivity for them to work.
 */
package cl.lfi.cmo.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import butterknife.ButterKnife
import cl.lfi.cmo.di.App
import cl.lfi.cmo.di.components.ApplicationComponent

/**
 * The dialog twin of BaseFragment: inflates getLayoutView, binds its views, then calls onViewReady;
 * progress and dialog calls go to the hosting BaseActivity.
 */
abstract class BaseDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the framework attaches the returned view itself.
        val view = inflater.inflate(getLayoutView(), container, false)
        ButterKnife.bind(this, view)
        // Runs after binding, so bound views are usable inside onViewReady.
        onViewReady(inflater, container, savedInstanceState, view)
        return view
    }

    abstract fun getLayoutView(): Int

    abstract fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View)

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    val applicationComponent: ApplicationComponent
        get() = (requireActivity().application as App).applicationComponent

    fun pushFragment(dialogFragment: DialogFragment, cancelable: Boolean = false) {
        (activity as BaseActivity).pushFragment(dialogFragment, cancelable)
    }

    /**
     * With no activity attached, the nullable cast and ?. call make this do nothing;
     * dismissProgressDialog below behaves the same way.
     */
    fun showProgressDialog(resMsg: Int, cancelable: Boolean = false) {
        (activity as BaseActivity?)?.showProgressDialog(getString(resMsg), cancelable)
    }

    fun dismissProgressDialog() {
        (activity as BaseActivity?)?.dismissProgressDialog()
    }
}
