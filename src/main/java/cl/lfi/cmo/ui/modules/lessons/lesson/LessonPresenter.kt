/*
 * Fetches a lesson category's status through the lessons controller and passes the outcome to the
 * attached view. The result is observed on the Android main thread, so the view callbacks run
 * there. A success hands the category to the view, and a failure is sorted into a network error or
 * an unknown error; every callback is skipped while no view is attached.
 */
package cl.lfi.cmo.ui.modules.lessons.lesson

import cl.lfi.cmo.api.controllers.LessonsController
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.ui.base.BasePresenter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import retrofit2.adapter.rxjava.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

class LessonPresenter(val lessonsController: LessonsController) : BasePresenter<LessonMvpView>() {
    fun status(id: Int) {
        val observable: Observable<LessonCategory> = lessonsController.status(id)
                .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe({ lesson -> onSuccess(lesson)}, {throwable -> onFailure(throwable)})
    }

    fun onSuccess(lesson: LessonCategory) {
        mvpView?.successResponse(lesson)
    }

    fun onFailure(throwable: Throwable) {
        try {
            // HTTP error responses are reported as unknown errors, while timeouts and other I/O
            // failures are reported as network errors.
            if (throwable !is HttpException) {
                if (throwable is SocketTimeoutException) {
                    mvpView?.onNetworkError()
                } else if (throwable is IOException) {
                    mvpView?.onNetworkError()
                } else {
                    mvpView?.onUnknownError()
                }
            } else {
                mvpView?.onUnknownError()
            }
        } catch (exception: Exception) {
        }
    }
}
