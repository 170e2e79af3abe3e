/*
 * Fetches the user's lessons through the controller and delivers the result on the Android main
 * thread. Success goes to setMyLessons, and errors are sorted by type into one of two view
 * callbacks. Each call goes through mvpView?, so nothing is shown while it is null.
 */
package cl.lfi.cmo.ui.modules.lessons.learned

import cl.lfi.cmo.api.controllers.LessonsController
import cl.lfi.cmo.data.responses.MyLessonResponse
import cl.lfi.cmo.ui.base.BasePresenter

import java.io.IOException
import java.net.SocketTimeoutException

import retrofit2.adapter.rxjava.HttpException

import rx.android.schedulers.AndroidSchedulers

class LessonsLearnedPresenter(val lessonsController: LessonsController) : BasePresenter<LessonsLearnedView>() {

    fun getMyLessons() {
        lessonsController.getMyLessons()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSuccess, this::onFailure)
    }

    private fun onSuccess(myLessonResponse: MyLessonResponse) {
        mvpView?.setMyLessons(myLessonResponse)
    }

    fun onFailure(throwable: Throwable) {
        try {
            // HTTP status errors count as unknown, timeouts and other IOExceptions count as
            // network errors, and anything else counts as unknown.
            when (throwable) {
                is HttpException -> mvpView?.onUnknownError()
                is SocketTimeoutException -> mvpView?.onNetworkError()
                is IOException -> mvpView?.onNetworkError()
                else -> mvpView?.onUnknownError()
            }
        } catch (e: Exception) { }
    }

}
