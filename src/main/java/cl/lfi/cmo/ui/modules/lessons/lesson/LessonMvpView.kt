/*
 * Callbacks for the lesson screen: show a finished lesson's result, open a card's question, video
 * or audio, or report errors.
 */
package cl.lfi.cmo.ui.modules.lessons.lesson

import cl.lfi.cmo.data.models.LessonCard
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.ui.base.MvpView

interface LessonMvpView : MvpView{
    fun successResponse(lesson: LessonCategory)
    fun question(card: LessonCard)
    fun video(card: LessonCard)
    fun audio(card: LessonCard)
    fun onNetworkError()
    fun onUnknownError()
}
