/*
 * Callbacks the scientific presenter drives: one for loaded scientist data and two for kinds of
 * failure.
 */
package cl.lfi.cmo.ui.modules.scientific.main

import cl.lfi.cmo.data.responses.ScientistResponse
import cl.lfi.cmo.ui.base.MvpView

interface ScientificView : MvpView {

  fun setDataScientist(scientistResponse: ScientistResponse)

  fun onNetworkError()

  fun onUnknownError()
}
