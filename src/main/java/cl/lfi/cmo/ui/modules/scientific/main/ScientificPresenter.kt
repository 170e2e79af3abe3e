/*
 * Fetches one scientist by id and passes the result, observed on the Android main thread, to the
 * attached view as data, a network error or an unknown error.
 */
package cl.lfi.cmo.ui.modules.scientific.main

import cl.lfi.cmo.api.controllers.ScientistsController
import cl.lfi.cmo.data.responses.ScientistResponse
import cl.lfi.cmo.ui.base.BasePresenter
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.adapter.rxjava.HttpException
import rx.android.schedulers.AndroidSchedulers

class ScientificPresenter(val scientistsController: ScientistsController) :
    BasePresenter<ScientificView>() {

  fun getScientist(id: Int) {
    val observable = scientistsController.getScientist(id)
        .observeOn(
            AndroidSchedulers.mainThread()
        )
    observable.subscribe({ onSuccess(scientistResponse = it) }, { onFailure(throwable = it) })
  }

  fun onSuccess(scientistResponse: ScientistResponse) {
    mvpView?.setDataScientist(scientistResponse)
  }

  fun onFailure(throwable: Throwable) {
    try {
      // Timeouts and other IOExceptions count as network errors, while HTTP errors and anything
      // else count as unknown errors; an exception thrown by the view is swallowed.
      when (throwable) {
        is HttpException -> mvpView?.onUnknownError()
        is SocketTimeoutException -> mvpView?.onNetworkError()
        is IOException -> mvpView?.onNetworkError()
        else -> mvpView?.onUnknownError()
      }
    } catch (ex: Exception) {
    }
  }
}
