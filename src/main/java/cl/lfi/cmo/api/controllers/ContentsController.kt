/*
 * Wraps each ContentsApi request so it carries the user's current language and runs off the UI
 * thread. Each method reads the language from Preferences when it is called. It then builds the
 * Retrofit Observable, moves the subscription work to a new thread and delivers the results on the
 * Android main thread, so subscribers can update views directly.
 */
package cl.lfi.cmo.api.controllers

import cl.lfi.cmo.api.services.ContentsApi
import cl.lfi.cmo.utils.Preferences

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ContentsController(val contentsApi: ContentsApi,
                         val preferences: Preferences) {

    fun getHome() = contentsApi.getHome(preferences.getLanguage()).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!

    fun getCollection(id: Int, page: Int = 1) = contentsApi.getCollection(id, preferences.getLanguage(), page).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!

    fun getEvents() = contentsApi.getEvents(preferences.getLanguage()).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!

    fun getObservatories() = contentsApi.getObservatories(preferences.getLanguage()).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!

    fun getNotifications() = contentsApi.getNotifications(preferences.getLanguage()).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!

    /**
     * The argument order differs from ContentsApi.search, which takes language, page and then
     * query. Here the query comes first, so search("stars") requests page 1 of that query.
     */
    fun search(query: String = "", page: Int = 1) = contentsApi.search(preferences.getLanguage(), page, query).
            subscribeOn(Schedulers.newThread())!!.
            observeOn(AndroidSchedulers.mainThread())!!

}
