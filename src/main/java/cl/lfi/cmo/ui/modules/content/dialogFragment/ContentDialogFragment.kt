/*
 * Shows one Content item in a dialog and connects its buttons to ContentPresenter. The item
 * travels as JSON in the fragment arguments and is parsed lazily. Once the view is ready, the
 * presenter is attached and asked whether the item is saved. It answers through the ContentView
 * callbacks, which switch icons, show toasts and close the progress dialog. The download button
 * either opens GalleryDialogFragment or, for an item already downloaded, asks whether to delete
 * it. Every teardown of the view publishes ContentDismissDialogEvent on RxBus.
 */
package cl.lfi.cmo.ui.modules.content.dialogFragment

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.events.ContentDismissDialogEvent
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.ui.base.BaseDialogFragment
import cl.lfi.cmo.ui.modules.content.fragment.ContentPresenter
import cl.lfi.cmo.ui.modules.content.fragment.ContentView
import cl.lfi.cmo.utils.RxBus

import com.google.gson.Gson

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class ContentDialogFragment : BaseDialogFragment(), ContentView {

    /**
     * Read from the "content" argument that newInstance writes, so the fragment should be built
     * through newInstance; arguments!! throws if no arguments were set.
     */
    val content: Content by lazy { Gson().fromJson(arguments!!.getString("content"), Content::class.java) }

    @Inject
    lateinit var contentPresenter: ContentPresenter

    @BindView(R.id.llGeneral)
    lateinit var llGeneral: LinearLayout

    @BindView(R.id.tvTelescopy)
    lateinit var tvTelescopy: TextView

    @BindView(R.id.tvCollection)
    lateinit var tvCollection: TextView

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.tvDescription)
    lateinit var tvDescription: TextView

    @BindView(R.id.tvInformation)
    lateinit var tvInformation: TextView

    @BindView(R.id.tvDownload)
    lateinit var tvDownload: TextView

    @BindView(R.id.tvShare)
    lateinit var tvShare: TextView

    @BindView(R.id.tvSave)
    lateinit var tvSave: TextView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The window animation is set here because the dialog and its window exist by this
        // callback.
        val dialog = dialog!!
        val window = dialog.window!!
        window.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with attachView in onViewReady, so the presenter drops this view when the fragment
        // is destroyed.
        contentPresenter.detachView()
    }

    public override fun onViewReady(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?, view : View) {
        // Injection must come first: contentPresenter is lateinit, and touching it earlier would
        // throw.
        applicationComponent.inject(this)

        contentPresenter.attachView(this)
        contentPresenter.isSavedContent(content)

        if (content.collection == null) {
            // Fallback label when no collection is given: type "C" or "c" gives the science label,
            // while any other type, null included, gives the tourist label.
            when (content.type?.toLowerCase()) {
                "c" -> tvCollection.text = getString(R.string.observatory_science)
                else -> tvCollection.text = getString(R.string.observatory_tourist)
            }
        } else {
            tvCollection.text = content.collection
        }

        tvTitle.text = content.title
        tvDescription.text = content.description

        // The telescopy header and information text appear only for non-null, non-empty
        // information; otherwise they keep the visibility the layout gives them.
        if (content.information != null){
            if (!content.information.equals("")){
                tvTelescopy.visibility = View.VISIBLE
                tvInformation.visibility = View.VISIBLE
                tvInformation.text = content.information
                Linkify.addLinks(tvInformation, Linkify.ALL)
            }
        }


        // The screen height is read once here and compared after layout below.
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Anchor the content to the bottom when it is shorter than the screen
        llGeneral.post {
            // Inside post the layout has been measured, so the height is real; for example,
            // content 1200 px tall on a 1920 px screen gets bottom gravity, while content 2400 px
            // tall keeps its layout gravity.
            if (llGeneral.height < displayMetrics.heightPixels) {
                val params = llGeneral.getLayoutParams() as FrameLayout.LayoutParams
                params.gravity = Gravity.BOTTOM
                llGeneral.setLayoutParams(params)
            }
        }
    }

    override fun getLayoutView(): Int {

        return R.layout.fragment_dialog_content
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Publishing from onDestroyView reaches listeners however the view goes away, not only
        // through close.
        RxBus.publish(ContentDismissDialogEvent())
    }

    @OnClick(R.id.tvClose)
    fun close() {
        // Allowing state loss lets the close button work even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    @OnClick(R.id.tvDownload)
    fun download() {
        // Not yet downloaded: the user picks where to store it. Already downloaded: the same
        // button offers deletion.
        if (!contentPresenter.isDownloadedContent(content)) {
            pushFragment(GalleryDialogFragment.newInstance(this), false)
        } else {
            imageExist(content)
        }
    }

    override fun failureDownload() {
        dismissProgressDialog()
    }

    override fun saveInGallery() {
        showProgressDialog(R.string.loading, false)
        // The true flag here and the false flag in saveOfflineGallery are the only difference
        // between the two download paths.
        contentPresenter.downloadImage(content, context!!, true)
    }

    override fun saveOfflineGallery() {
        showProgressDialog(R.string.loading, false)
        contentPresenter.downloadImage(content, context!!, false)
    }

    override fun showImageInGallery(path: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The path from the presenter is parsed as a Uri and opened by any app that can view
        // images.
        intent.setDataAndType(Uri.parse(path), "image/*")
        startActivity(intent)
    }

    @OnClick(R.id.tvSave)
    fun save() {
        contentPresenter.savedContent(content)
    }

    @OnClick(R.id.tvShare)
    fun shared() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // The shared link is plain text built from the content id.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "http://www.stargazer.example/api//content/" + content.id + "/")
        sendIntent.type = "text/plain"

        startActivity(sendIntent)
    }

    override fun saveActive(active: Boolean) {
        if (active) {
            // The active icon marks a saved item, and the other icon marks an unsaved one.
            tvSave.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_guardaro_active, 0, 0, 0)
        } else {
            tvSave.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_saved, 0, 0, 0)
        }
    }

    override fun downloadActive(active : Boolean) {
        // The icon, text colour and label change together, so the button always shows one
        // consistent state.
        if (active) {
            tvDownload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_downloaded_blue, 0, 0, 0)
            tvDownload.setTextColor(ContextCompat.getColor(context!!, R.color.blue_toolbar_selected))
            tvDownload.setText(R.string.downloaded)
        } else {
            tvDownload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download, 0, 0, 0)
            tvDownload.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            tvDownload.setText(R.string.download)
        }
    }

    override fun imageExist(content: Content) {
        // Any progress dialog left open is closed before the deletion prompt appears.
        dismissProgressDialog()
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.dialog_delete)
            .setPositiveButton(R.string.delete) { dialog, id ->
                activity?.runOnUiThread { contentPresenter.deleteContent(content, context!!) }
            }
            .setNegativeButton(R.string.cancel) { dialog, id ->
                dialog.dismiss()
            }
        builder.create().show()
    }

    override fun successDelete() {
        dismissProgressDialog()
        Toast.makeText(context!!, "Contenido eliminado", Toast.LENGTH_LONG).show()
        // After a delete the button returns to its not-downloaded look, so the next tap offers a
        // download again.
        downloadActive(false)
    }

    override fun successDownload() {
        dismissProgressDialog()
        Toast.makeText(context!!, "Contenido Descargado", Toast.LENGTH_LONG).show()
        // After a download the button shows the downloaded look, so the next tap offers deletion.
        downloadActive(true)
    }

    companion object {

        @JvmStatic
        fun newInstance(content: Content): ContentDialogFragment {

            val f = ContentDialogFragment()

            // content goes in the arguments Bundle, so a fragment recreated by the system has it too.
            f.arguments = Bundle().apply { putString("content", Gson().toJson(content)) }
            return f
        }

    }
}
