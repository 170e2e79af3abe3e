/*
 * Lets the downloads screen list stored content, toggle an item's saved flag and remove a
 * downloaded image. Each action calls ContentDbController, moves the result to the Android main
 * thread with observeOn, and reports back through mvpView. Because mvpView may be null, view calls
 * are skipped when no view is attached.
 */
package cl.lfi.cmo.ui.modules.downloads

import android.content.Context
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.data.responses.ContentResponse
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.base.BasePresenter
import java.io.File
import rx.android.schedulers.AndroidSchedulers

class DownloadsPresenter(val contentDbController: ContentDbController) : BasePresenter<DownloadsView>() {


    /**
     * Both flags pass unchanged to the controller's query, so a call with no arguments asks for
     * saved = false and downloaded = true.
     */
    fun getContents(saved : Boolean = false, downloaded : Boolean = true) {
        contentDbController.getContents(saved,downloaded)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { contents ->
                    onSuccess(contents)
                },
                { exception ->
                    onFailure(exception)
                }
            )

    }

    /**
     * Because of observeOn, this runs on the main thread, so it can update the view directly.
     */
    private fun onSuccess(contents: ArrayList<Content>) {
        this.mvpView?.setContents(contents)
    }


    /**
     * Acts as a toggle. An item not yet stored is added with true. A stored item is updated to the
     * opposite of hasSaved, so a saved item gets saved = false.
     */
    fun savedContent(content : Content){

        if(!contentDbController.contentExists(content)){
            contentDbController.addContent(content, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { contentResponse ->
                        onSuccessContent(contentResponse)
                    },
                    { exception ->
                        onFailure(exception)
                    }
                )
        }else{
            if(!contentDbController.hasSaved(content))
            {
                contentDbController.updateContent(content, saved = true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { contentResponse ->
                            onSuccessUpdateContent(contentResponse)
                        },
                        { exception ->
                            onFailure(exception)
                        }
                    )
            }else{
                contentDbController.updateContent(content, saved = false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { contentResponse ->
                            onSuccessUpdateContent(contentResponse)
                        },
                        { exception ->
                            onFailure(exception)
                        }
                    )
            }
        }

    }

    fun onSuccessContent(contentResponse: ContentResponse) {

    }

    fun onSuccessUpdateContent(contentResponse: ContentResponse) {
    }

    private fun onFailure(throwable: Throwable) {
    }

    /**
     * Called only from deleteContent's update, so the view hears of a deletion after the database
     * result arrives.
     */
    fun onSuccessUpdatePath(contentResponse: ContentResponse) {
        this.mvpView?.successDelete()

    }

    /**
     * Removes imagen-<id>.jpg from the app's private files directory, then updates the record with
     * an empty string. Only that second step ends in successDelete.
     */
    fun deleteContent(content: Content,context : Context){

        //eliminar del directorio
        val file = File(context.filesDir, "imagen-" + content.id + ".jpg")
        if (file.exists()) {
            file.delete()
        }
        //cambiar statusw
        contentDbController.updateContent(content, "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { contentResponse ->
                    onSuccessUpdatePath(contentResponse)
                },
                { exception ->
                    onFailure(exception)
                }
            )
    }
}
