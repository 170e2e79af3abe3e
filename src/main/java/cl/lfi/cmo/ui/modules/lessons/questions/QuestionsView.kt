/*
 * Links the questions screen with its presenter: one callback for option taps and three for the
 * outcome of an answer.
 */
package cl.lfi.cmo.ui.modules.lessons.questions

import cl.lfi.cmo.data.models.LessonOption
import cl.lfi.cmo.ui.base.MvpView

interface QuestionsView: MvpView {
    /**
     * Called by QuestionsAdapter, which receives the fragment as this view.
     */
    fun onClickOption(item:LessonOption)
    fun successResponse()
    fun onUnknownError()
    fun onNetworkError()
}
