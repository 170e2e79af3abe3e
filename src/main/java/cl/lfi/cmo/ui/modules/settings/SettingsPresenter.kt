/*
 * Clears stored contents: deleteContents loads the matching contents, and onSuccess deletes their
 * files and rows on a worker thread. The attached view is told on the main thread when this is
 * done. Errors from either stage go to onFailure, which only logs.
 */
package cl.lfi.cmo.ui.modules.settings

import android.util.Log
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.base.BasePresenter
import java.io.File
import java.util.ArrayList
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SettingsPresenter(val contentDbController : ContentDbController) : BasePresenter<SettingsView>(){


     fun deleteContents(saved:Boolean = false,downloaded:Boolean = false){
        // The flags go straight to getContents; with the defaults, both are false.
        val observable = contentDbController.getContents(saved,downloaded).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            onSuccess(it)
        },{
            onFailure(it)
        })
    }

    // Removes each content's image file and its database entry on a background thread, one content
    // after another: each delete finishes before the next starts.
    private fun onSuccess(contents:ArrayList<Content>){
        val createObservable = Observable.create { subscriber:Subscriber<in Boolean> ->
            val iterator : Iterator<Content> = contents.iterator()
            while (iterator.hasNext()){
                val content : Content = iterator.next()
                // An empty imagePath means there is no file to remove, so only the database row is
                // deleted.
                if (content.imagePath != ""){
                    val file = File(content.imagePath)
                    if (file.exists()){
                        file.delete()
                    }
                }
                // toBlocking().single() waits for each delete on the worker thread; an error
                // thrown here ends the loop and is delivered to onFailure.
                contentDbController.deleteContent(content).toBlocking().single()
            }
            subscriber.onNext(true)
            subscriber.onCompleted()
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())


        createObservable.subscribe({
            // With no view attached, the ?. call skips the callback.
            mvpView?.successDeleteData()
        },{
            onFailure(it)
        })
    }
    private fun onFailure(throwable: Throwable){
        Log.d("-->","badddd")
    }


}
