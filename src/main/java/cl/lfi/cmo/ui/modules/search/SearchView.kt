/*
 * Callbacks that SearchPresenter calls on the main thread to hand search pages, lesson lists and
 * fetch failures to the screen.
 */
package cl.lfi.cmo.ui.modules.search

import cl.lfi.cmo.data.models.Lesson
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.data.responses.SearchResponse
import cl.lfi.cmo.ui.base.MvpView

interface SearchView : MvpView {
    fun setContents(searchResponse : SearchResponse)
    /**
     * Gets every search page after page 1, to be added to what setContents showed.
     */
    fun updateContent(searchResponse: SearchResponse)
    fun setLessons(lessons: ArrayList<Lesson>)
    fun setLessonsPopular(lessons: ArrayList<LessonCategory>)
    fun setLesson(lesson: ArrayList<LessonCategory>)
    /** A search page or a category's lessons could not be fetched. */
    fun failureSearch()
    fun failureLesson()

}
