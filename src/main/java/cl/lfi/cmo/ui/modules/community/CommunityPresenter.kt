/*
 * Loads the scientist list through ScientistsController, delivers the result on the Android main
 * thread and turns failures into one of the view's two error callbacks. Every callback goes
 * through the nullable mvpView, so results that arrive after detach are dropped.
 */
package cl.lfi.cmo.ui.modules.community

import cl.lfi.cmo.api.controllers.ScientistsController
import cl.lfi.cmo.data.responses.ScientistsResponse
import cl.lfi.cmo.ui.base.BasePresenter

import java.io.IOException
import java.net.SocketTimeoutException

import retrofit2.adapter.rxjava.HttpException

import rx.android.schedulers.AndroidSchedulers

class CommunityPresenter(val scientistsController: ScientistsController) : BasePresenter<CommunityView>() {

    fun getScientists() {
        // observeOn only moves where results are handled, not which thread the request runs on.
        scientistsController.getScientists()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onFailure(it) })
    }

    fun onSuccess(scientistsResponse: ScientistsResponse) {
        mvpView?.setScientists(scientistsResponse.results)
    }

    fun onFailure(throwable: Throwable) {
        // An exception thrown inside a view callback is caught and ignored.
        try {
            // An HTTP error counts as unknown, a timeout or any other IOException counts as a
            // network error, and anything else is unknown.
            when (throwable) {
                is HttpException -> {
                    mvpView?.onUnknownError()
                }
                is SocketTimeoutException -> {
                    mvpView?.onNetworkError()
                }
                is IOException -> {
                    mvpView?.onNetworkError()
                }
                else -> {
                    mvpView?.onUnknownError()
                }
            }
        } catch (exception: Exception) {
        }
    }
}
