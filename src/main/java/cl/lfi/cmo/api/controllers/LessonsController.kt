/*
 * Exposes the lesson endpoints with the same threading as the other controllers: each request
 * subscribes on a new thread and emits on the Android main thread. Only getToken and getLessons
 * send no Authorization header. The other methods build it as "Token " plus the lesson token held
 * in Preferences, so they depend on a token already being stored there.
 */
package cl.lfi.cmo.api.controllers

import cl.lfi.cmo.api.services.LessonsApi
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.data.responses.AnswerResponse
import cl.lfi.cmo.utils.Preferences

import java.util.ArrayList

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LessonsController(val preferences: Preferences,
                        val lessonsApi: LessonsApi) {
    fun getToken() = lessonsApi.getToken(preferences.getLanguage()).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!

    fun getLessons() = lessonsApi.getLessons(preferences.getLanguage()).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!

    /**
     * The header and language are read when getLesson is called, not when the Observable is
     * subscribed, so a token saved afterwards is not used by an Observable built earlier. With a
     * stored token abc, the header is Token abc.
     */
    fun getLesson(category: Int) = lessonsApi.getLesson("Token ${preferences.getLessonToken()}", category, preferences.getLanguage()).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!

    fun getMyLessons() = lessonsApi.getMyLessons("Token ${preferences.getLessonToken()}", preferences.getLanguage()).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!

    fun getLessonsPopular(): Observable<ArrayList<LessonCategory>>{
        return lessonsApi.getLessonsPopular("Token ${preferences.getLessonToken()}", preferences.getLanguage()).
                subscribeOn(Schedulers.newThread())!!.
                observeOn(AndroidSchedulers.mainThread())!!
    }
    /**
     * answer and status send no lang parameter, unlike the other lesson requests.
     */
    fun answer(idOption: Int): Observable<AnswerResponse> = lessonsApi.answer("Token ${preferences.getLessonToken()}",idOption)
            .subscribeOn(Schedulers.newThread())!!
            .observeOn(AndroidSchedulers.mainThread())!!

    fun status(id: Int): Observable<LessonCategory> = lessonsApi.status("Token ${preferences.getLessonToken()}", id).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!
}
