/*
 * Sends the chosen option id to the lessons controller and reports the outcome to the attached
 * QuestionsView on the main thread. On success the view is only told to move on, and the response
 * content is not passed along. Failures are sorted: timeouts and other IO errors become network
 * errors, while HTTP errors and anything else become unknown errors.
 */
package cl.lfi.cmo.ui.modules.lessons.questions

import cl.lfi.cmo.api.controllers.LessonsController
import cl.lfi.cmo.data.responses.AnswerResponse
import cl.lfi.cmo.ui.base.BasePresenter

import java.io.IOException
import java.net.SocketTimeoutException

import retrofit2.adapter.rxjava.HttpException

import rx.android.schedulers.AndroidSchedulers

class QuestionPresenter(val lessonsController: LessonsController):BasePresenter<QuestionsView>() {

    fun answer(idOption: Int){
        lessonsController
                .answer(idOption)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({answerResponse -> onSuccess(answerResponse)}, {throwable -> onFailure(throwable)})
    }

    fun onSuccess(answerResponse: AnswerResponse){
        mvpView?.successResponse()
    }

    fun onFailure(throwable: Throwable){
        // Exceptions thrown by the view callbacks are swallowed here rather than escaping from the
        // subscriber's error handler.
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
        }
        catch (e:Exception){
            //SE IGNORA EL ERROR
        }
    }
}
