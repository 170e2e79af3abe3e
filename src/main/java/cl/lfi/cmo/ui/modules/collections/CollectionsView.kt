/*
 * Callbacks the presenter uses to deliver a loaded page or to report a network or other failure.
 */
package cl.lfi.cmo.ui.modules.collections

import cl.lfi.cmo.data.responses.CollectionResponse
import cl.lfi.cmo.ui.base.MvpView

interface CollectionsView : MvpView {

    fun successCollection(collectionResponse: CollectionResponse)

    fun onNetworkError()

    fun onUnknownError()
}
