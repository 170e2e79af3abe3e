/*
 * Fetches notifications, events and single collections through the contents controller and hands
 * each result to the attached view. Each get call subscribes to the controller's stream and moves
 * delivery to the Android main thread. It then routes success to a matching callback and any error
 * to onFailure. Callbacks reach the view through mvpView with a null check, so a reply that
 * arrives while mvpView is null is dropped.
 */
package cl.lfi.cmo.ui.modules.notifications

import cl.lfi.cmo.api.controllers.ContentsController
import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.data.models.Notification
import cl.lfi.cmo.data.responses.CollectionResponse
import cl.lfi.cmo.ui.base.BasePresenter
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.ArrayList
import retrofit2.adapter.rxjava.HttpException
import rx.android.schedulers.AndroidSchedulers

class NotificationsPresenter(val contentsController: ContentsController) : BasePresenter<NotificationsView>() {
    /**
     * Id of the latest collection whose reply has arrived; it stays 0 until the first
     * getCollection succeeds.
     */
    var idCollection = 0

    fun getNotifications() {
        contentsController.getNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notifications -> successNotifications(notifications) }, { throwable -> onFailure(throwable) }
                )
    }

    fun successNotifications(notifications: ArrayList<Notification>) {
        mvpView?.successNotifications(notifications)
    }

    fun getEvents() {
        contentsController.getEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ events -> onSuccessEvents(events) }, { throwable -> onFailure(throwable) }
                )
    }

    fun onSuccessEvents(events: ArrayList<Event>) {
        mvpView?.successEvents(events)
    }

    fun getCollection(id: Int) {
        // Stored as this call's reply arrives so the success callback can report which collection
        // was asked for, also when calls overlap.
        contentsController.getCollection(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ collectionResponse -> idCollection = id; onSuccessCollection(collectionResponse) }, { throwable -> onFailure(throwable) }
                )
    }

    fun onSuccessCollection(collectionResponse: CollectionResponse) {
        mvpView?.successCollection(collectionResponse, idCollection)
    }

    /**
     * Maps every error onto two view callbacks. HTTP status failures count as unknown errors,
     * timeouts and other I/O failures as network errors, and anything else as unknown.
     */
    fun onFailure(throwable: Throwable) {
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
        } catch (ex: Exception) {
            // errors raised while notifying the view are ignored
        }

    }

}
