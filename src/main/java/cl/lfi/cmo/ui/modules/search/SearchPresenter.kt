package cl.lfi.cmo.ui.modules.search

import android.util.Log
import cl.lfi.cmo.api.controllers.ContentsController
import cl.lfi.cmo.api.controllers.LessonsController
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.data.models.Lesson
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.data.responses.ContentResponse
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.base.BasePresenter
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

// ARMAR BUSQUEDAS, PARA API  - RETURN ITEM BUSCADO
class SearchPresenter(
        private val contentDbController: ContentDbController,
        private val contentsController: ContentsController,
        private val lessonsController: LessonsController) : BasePresenter<SearchView>() {

    private var searchSubscription: Subscription? = null

    /**
     * Page 1 replaces what the view shows and any later page is passed on to be added, so callers
     * must start a new query at page 1. A new search drops the answer of the one still pending.
     */
    fun search(query: String = "", page : Int = 1) {
        cancelSearch()
        val observable = contentsController.search(query,page)
                .observeOn(AndroidSchedulers.mainThread())
        // Results are delivered on the main thread, so the view can be touched directly; errors
        // go to the log through onFailure and to the view through failureSearch.
        searchSubscription = observable.subscribe({ searchResponse ->
            if (page == 1) {
                mvpView?.setContents(searchResponse)
            } else {
                mvpView?.updateContent(searchResponse)
            }
        }, { onFailure(it); mvpView?.failureSearch() })
    }

    fun cancelSearch() {
        searchSubscription?.unsubscribe()
    }

    fun getLessons() {
        val observable = lessonsController.getLessons()
                .observeOn(AndroidSchedulers.mainThread())
        // The view may be detached by the time the response arrives, hence the null-safe call in
        // onSuccess.
        observable.subscribe(::onSuccess, ::onFailure)
    }

    fun onSuccess(lessons: ArrayList<Lesson>) {
        mvpView?.setLessons(lessons)
    }

    fun getLesson(category: Int) {
        val observable = lessonsController.getLesson(category)
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(::onSuccessLesson, { onFailure(it); mvpView?.failureLesson() })
    }

    fun onSuccessLesson(lesson: ArrayList<LessonCategory>) {
        Log.e("-->lesson","yes")

        mvpView?.setLesson(lesson)
    }

    fun getLessonsPopular() {
        val observable = lessonsController.getLessonsPopular()
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(::onSuccessPopular, ::onFailure)
    }

    fun onSuccessPopular(lessons: ArrayList<LessonCategory>) {
        mvpView?.setLessonsPopular(lessons)
    }

    /**
     * Toggles the saved state: an unknown content is stored as saved, a stored but unsaved one
     * becomes saved, and a saved one is unsaved.
     */
    fun savedContent(content : Content){
        if (!contentDbController.contentExists(content)) {
            val observable = contentDbController.addContent(content, true)
                    .observeOn(AndroidSchedulers.mainThread())
            observable.subscribe(::onSuccessContent, ::onFailure)
        } else if (!contentDbController.hasSaved(content)) {
            val observableAdd = contentDbController.updateContent(content, saved = true)
                    .observeOn(AndroidSchedulers.mainThread())
            observableAdd.subscribe(::onSuccessUpdateContent, ::onFailure)
        } else {
            val observableDel = contentDbController.updateContent(content, saved = false)
                    .observeOn(AndroidSchedulers.mainThread())
            observableDel.subscribe(::onSuccessUpdateContent, ::onFailure)
        }
    }

    /**
     * Logs a failure; only search and lesson failures are also passed on to the view.
     */
    fun onFailure(throwable: Throwable) {
        Log.e("-->onFailure", throwable.message.toString())
    }

    fun onSuccessContent(contentResponse : ContentResponse){
        // NADA
    }
    fun onSuccessUpdateContent(contentResponse : ContentResponse){
        //NADA
    }
}
