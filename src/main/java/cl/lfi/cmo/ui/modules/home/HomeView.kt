package cl.lfi.cmo.ui.modules.home

import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.data.responses.CollectionResponse
import cl.lfi.cmo.data.responses.HomeResponse
import cl.lfi.cmo.ui.base.MvpView

/**
 * Callbacks from HomePresenter. Each runs on the main thread, and failures arrive as
 * onNetworkError or onUnknownError.
 */
interface HomeView : MvpView {
    fun successHome(homeResponse: HomeResponse)
    fun onNetworkError()
    fun onUnknownError()
    /**
     * idCollection is the id of the getCollection call that this response answers.
     */
    fun successCollection(collectionResponse: CollectionResponse, idCollection: Int)
    fun successEvents(events: ArrayList<Event>)
}
