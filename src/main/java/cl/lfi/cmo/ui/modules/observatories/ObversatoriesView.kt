/*
 * Callbacks the observatories presenter uses on its view: one for a successful response, two for
 * failure kinds.
 */
package cl.lfi.cmo.ui.modules.observatories

import cl.lfi.cmo.data.responses.ObservatoriesResponse
import cl.lfi.cmo.ui.base.MvpView

interface ObversatoriesView : MvpView {
  fun successObservatories(observatoriesResponse: ObservatoriesResponse)
  fun onNetworkError()
  fun onUnknownError()
}
