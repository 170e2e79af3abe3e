package cl.lfi.cmo.ui.modules.notifications

import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.data.models.Notification
import cl.lfi.cmo.data.responses.CollectionResponse
import cl.lfi.cmo.ui.base.MvpView
import java.util.ArrayList

interface NotificationsView: MvpView  {
    fun successNotifications(notifications: ArrayList<Notification>)
    fun successEvents(events: ArrayList<Event>)
    /**
     * idCollection is the id passed to the getCollection call that this response answers.
     */
    fun successCollection(collectionResponse: CollectionResponse, idCollection: Int)
    /**
     * Reported for timeouts and other I/O failures.
     */
    fun onNetworkError()
    /**
     * Reported for HTTP error responses and any other failure.
     */
    fun onUnknownError()
}
