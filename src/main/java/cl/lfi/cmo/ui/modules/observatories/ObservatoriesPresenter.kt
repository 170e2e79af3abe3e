/*
 * Loads the observatories list through the contents controller and passes the outcome to whichever
 * view is attached. Results are observed on the Android main thread, so both view callbacks run
 * there. Failures are sorted into network or unknown errors before the view is told.
 */
package cl.lfi.cmo.ui.modules.observatories

import cl.lfi.cmo.api.controllers.ContentsController
import cl.lfi.cmo.data.responses.ObservatoriesResponse
import cl.lfi.cmo.ui.base.BasePresenter
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.adapter.rxjava.HttpException
import rx.android.schedulers.AndroidSchedulers

class ObservatoriesPresenter(val contentsController: ContentsController) : BasePresenter<ObversatoriesView>() {

  /**
   * Each call starts a new subscription; if no view is attached when the result arrives, the safe
   * call on mvpView drops it.
   */
  fun getObservatories() {
    contentsController
      .getObservatories()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ response -> onSuccess(response) }) { t -> onFailure(t) }
  }

  fun onSuccess(observatoriesResponse: ObservatoriesResponse) {
    mvpView?.successObservatories(observatoriesResponse)
  }

  /**
   * A SocketTimeoutException or any other IOException is reported as a network error. HTTP error
   * responses and anything else are reported as unknown errors.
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
    } catch (e: Exception) {
    }
  }

}
