/*
 * Shows a dialog of actions for the content fragment that opened it. Cancel and close only dismiss
 * it. Each save button first calls saveInGallery or saveOfflineGallery on that fragment and then
 * dismisses. The fragment is reached through the target-fragment link, so the dialog must be built
 * with newInstance.
 */
package cl.lfi.cmo.ui.modules.content.dialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseDialogFragment
import cl.lfi.cmo.ui.modules.content.fragment.ContentView

class GalleryDialogFragment : BaseDialogFragment() {
    @OnClick(R.id.tvCancel, R.id.ivClose)
    fun cancel() {
        // Allowing state loss lets the dismissal go through even after the host has saved its
        // state, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    @OnClick(R.id.tvSaveGallery)
    fun saveGallery() {
        // The save runs before the dismissal, while the target fragment is still reachable.
        contentView.saveInGallery()
        dismissAllowingStateLoss()
    }

    @OnClick(R.id.tvSaveOffline)
    fun saveOffline() {
        contentView.saveOfflineGallery()
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * The argument is cast to Fragment, so a ContentView that is not a Fragment throws
         * ClassCastException here.
         */
        @JvmStatic
        fun newInstance(contentView: ContentView) = GalleryDialogFragment().also { it.setTargetFragment(contentView as Fragment, 0) }
    }

    /**
     * The target fragment given to newInstance; the fragment manager restores it with a fragment
     * rebuilt by the system.
     */
    val contentView: ContentView get() = targetFragment as ContentView
    override fun getLayoutView(): Int = R.layout.fragment_dialog_gallery

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {

    }
}
