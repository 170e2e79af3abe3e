/*
 * Presenter for a content screen. It downloads a content item's image over HTTP on an IO thread,
 * stores it through FileUtil and records the stored path and saved flag through
 * ContentDbController. It then reports the results to the attached view. Database writes return
 * observables that are observed on the main thread. Every view call uses mvpView?., so it is
 * skipped when no view is attached. isSavedContent also refreshes the download state, so one call
 * sets both toggles.
 */
package cl.lfi.cmo.ui.modules.content.fragment

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper

import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.data.responses.ContentResponse
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.base.BasePresenter
import cl.lfi.cmo.utils.FileUtil

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ContentPresenter (val contentDbController: ContentDbController) : BasePresenter<ContentView>() {

    /**
     * If the database already marks the item as downloaded, the view gets imageExist and no
     * network work starts. Otherwise the callable runs on Schedulers.io and its Boolean goes to
     * onSuccessLoadImage on the main thread. Any exception inside the callable becomes false
     * rather than an error, so onFailure here only sees errors raised outside it.
     */
    fun downloadImage(content: Content, context: Context, saveGallery: Boolean) {
        if (contentDbController.hasDownloaded(content)) {
            mvpView?.imageExist(content)
            return
        }
        val downloadImage = Observable.fromCallable<Boolean> {
            try {
                val url = URL(content.image)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val input = connection.inputStream
                // use closes the stream even when decoding throws. decodeStream returns null for
                // data it cannot decode, and that leads to false below.
                val bMap = input.use { BitmapFactory.decodeStream(it) }
                connection.disconnect()
                // An earlier file named imagen-<id>.jpg in the app files directory is removed
                // before the null check, so it is gone even when decoding failed.
                val f = File(context.filesDir, "imagen-"+content.id+".jpg")
                if(f.exists()){
                    f.delete()
                }
                if(bMap != null){
                    val path = FileUtil.storeImage(context, "imagen-${content.id}", bMap, saveGallery)
                    // An empty path from storeImage means nothing was stored, so the code falls
                    // through to return false and the database is not touched.
                    if (path != ""){
                        galleryAddPic(context, path)
                        // An existing row gets the new path, and a missing row is inserted with
                        // saved false and this path. These subscriptions run apart from the outer
                        // observable, so true can be reported before the row is written.
                        if (contentDbController.contentExists(content)){
                            contentDbController
                                    .updateContent(content, path)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            { onSuccessUpdateContent(it) },
                                            { onFailure(it) }
                                    )
                        }else{
                            contentDbController
                                    .addContent(content, false, path)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            { onSuccessUpdateContent(it) },
                                            { onFailure(it) }
                                    )
                        }
                        // The view is told to show the image only for paths containing
                        // media/external. The call is posted to the main looper because this code
                        // runs on an IO thread.
                        if (path.contains("media/external")){
                            Handler(Looper.getMainLooper()).post { mvpView?.showImageInGallery(path) }
                        }
                        return@fromCallable true
                    }

                } else {
                    return@fromCallable false
                }
                return@fromCallable false

            } catch (e: Exception) {
                return@fromCallable false
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        downloadImage.subscribe(
                {onSuccessLoadImage(it)},
                { onFailure(it) })
    }

    private fun onSuccessLoadImage(status: Boolean) {
        if (status)
            mvpView?.successDownload()
        else
            mvpView?.failureDownload()
    }

    /**
     * Broadcasts a media scan request for the stored file so the system media index can pick it
     * up.
     */
    private fun galleryAddPic(context: Context, mCurrentPhotoPath: String) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(mCurrentPhotoPath)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        context.sendBroadcast(mediaScanIntent)
    }

    /**
     * Deletes the local file synchronously, then clears the stored path by writing an empty
     * string. successDelete is shown only when the update response reports success.
     */
    fun deleteContent(content: Content, context: Context) {
        val f = File(context.filesDir, "imagen-"+content.id+".jpg")
        if(f.exists()){
            f.delete()
        }
        contentDbController
                .updateContent(content, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onSuccessUpdatePath(it) },
                        { onFailure(it) }
                )
    }

    fun onSuccessUpdatePath(contentResponse: ContentResponse) {
        if (contentResponse.success)
            mvpView?.successDelete()
    }

    /**
     * Results of the path writes made during a download cause no view update.
     */
    fun onSuccessUpdateContent(contentResponse: ContentResponse) {

    }

    /**
     * Toggles the saved flag: an unknown item is inserted as saved, an existing unsaved item is
     * marked saved, and a saved item is unmarked. The view toggle is set at once, before the
     * database write completes, and it stays as set whatever the write returns.
     */
    fun savedContent(content: Content) {
        when {
            !contentDbController.contentExists(content) -> {
                contentDbController
                        .addContent(content, true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {onSuccessContent(it)},
                                {onFailure(it)}
                        )
                mvpView?.saveActive(true)
            }
            !contentDbController.hasSaved(content) -> {
                contentDbController
                        .updateContent(content, saved = true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {onSuccessContent(it)},
                                {onFailure(it)}
                        )
                mvpView?.saveActive(true)
            }
            else -> {
                contentDbController
                        .updateContent(content, saved = false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {onSuccessContent(it)},
                                {onFailure(it)}
                        )
                mvpView?.saveActive(false)
            }
        }
    }

    /**
     * Unknown items and unsaved items both show as not saved.
     */
    fun isSavedContent(content: Content){
        when {
            !contentDbController.contentExists(content) -> mvpView?.saveActive(false)
            !contentDbController.hasSaved(content) -> mvpView?.saveActive(false)
            else -> mvpView?.saveActive(true)
        }
        isDownloadedContent(content)
    }

    /**
     * Returns true only when the item exists and is marked as downloaded, and sets the download
     * toggle to match in every branch.
     */
    fun isDownloadedContent(content: Content): Boolean {
        when {
            !contentDbController.contentExists(content) -> {
                mvpView?.downloadActive(false)
                return false
            }
            !contentDbController.hasDownloaded(content) -> {
                mvpView?.downloadActive(false)
                return false
            }
            else -> {
                mvpView?.downloadActive(true)
                return true
            }
        }
    }

    fun onSuccessContent(contentResponse: ContentResponse) {

    }

    private fun onFailure(throwable: Throwable) {

    }
}
