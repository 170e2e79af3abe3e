/*
 * These are the callbacks the presenter uses to give the fragment lesson data or one of two
 * failure kinds.
 */
package cl.lfi.cmo.ui.modules.lessons.learned

import cl.lfi.cmo.data.responses.MyLessonResponse
import cl.lfi.cmo.ui.base.MvpView

interface LessonsLearnedView : MvpView {

    fun setMyLessons(myLessonResponse: MyLessonResponse)
    fun onNetworkError()
    fun onUnknownError()

}
