/*
 * Asks the contents controller for one page of a collection and passes the result or the failure
 * to the attached view. Every callback goes through mvpView?, so nothing is called when no view is
 * set.
 */
package cl.lfi.cmo.ui.modules.collections

import android.util.Log

import cl.lfi.cmo.api.controllers.ContentsController
import cl.lfi.cmo.data.responses.CollectionResponse
import cl.lfi.cmo.ui.base.BasePresenter

import java.io.IOException
import java.net.SocketTimeoutException

import retrofit2.adapter.rxjava.HttpException

import rx.android.schedulers.AndroidSchedulers

class CollectionsPresenter constructor(val contentsController: ContentsController) : BasePresenter<CollectionsView>() {

    fun getCollection(id: Int, page: Int) {

        contentsController.getCollection(id, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onSuccessCollection(it) }) { this.onFailure(it) }

    }

    fun onSuccessCollection(collectionResponse: CollectionResponse) {
        mvpView?.successCollection(collectionResponse)
    }

    /**
     * An HttpException, meaning the server answered with an error status, goes to onUnknownError.
     * A timeout or other IOException goes to onNetworkError, and any other throwable goes to
     * onUnknownError.
     */
    fun onFailure(throwable: Throwable) {

        Log.d("-->", throwable.message.toString())
        try {
            if (throwable is HttpException) {
                mvpView?.onUnknownError()
            } else if (throwable is SocketTimeoutException) {
                mvpView?.onNetworkError()
            } else if (throwable is IOException) {
                mvpView?.onNetworkError()
            } else {
                mvpView?.onUnknownError()
            }
        } catch (exception: Exception) {

        }

    }
}
