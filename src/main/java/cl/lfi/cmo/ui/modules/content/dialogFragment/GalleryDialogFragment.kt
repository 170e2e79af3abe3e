package cl.lfi.cmo.ui.modules.content.dialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseDialogFragment
import cl.lfi.cmo.ui.modules.content.fragment.ContentView

class GalleryDialogFragment : BaseDialogFragment() {
    @OnClick(R.id.tvCancel, R.id.ivClose)
    fun cancel() {
        dismissAllowingStateLoss()
    }

    /**
     * Each save action runs on contentView before the dialog closes; state-loss dismissal lets it
     * close after onSaveInstanceState.
     */
    @OnClick(R.id.tvSaveGallery)
    fun saveGallery() {
        contentView.saveInGallery()
        dismissAllowingStateLoss()
    }

    @OnClick(R.id.tvSaveOffline)
    fun saveOffline() {
        contentView.saveOfflineGallery()
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(contentView: ContentView) = GalleryDialogFragment().also { it.contentView = contentView }
    }

    /**
     * Set only through newInstance; a fragment rebuilt by the system without it throws when a save
     * button is tapped.
     */
    lateinit var contentView: ContentView
    override fun getLayoutView(): Int = R.layout.fragment_dialog_gallery

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {

    }
}
