/*
 * Shows the end-of-lesson screen for a lesson passed in as JSON. Its is_approval flag picks the
 * learned or repeat texts. One button ends the host activity and the other ends it and reopens the
 * lesson. Create it with newInstance, because the lesson property reads the argument that
 * newInstance stores.
 */
package cl.lfi.cmo.ui.modules.lessons.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonActivity

import com.google.gson.Gson

class ResultLessonFragment : BaseFragment() {
    @BindView(R.id.tvTitle) lateinit var tvTitle: TextView
    @BindView(R.id.tvDescription) lateinit var tvDescription: TextView

    /**
     * Kept in the arguments by newInstance, so a fragment recreated by the system has it too.
     */
    val lesson: LessonCategory by lazy { Gson().fromJson(arguments!!.getString("lesson"), LessonCategory::class.java) }

    companion object {
        @JvmStatic
        fun newInstance(lesson: LessonCategory): ResultLessonFragment{
            val fragment = ResultLessonFragment()
            // The lesson is serialised to a JSON string under "lesson". The lazy property parses
            // it on first access, so it must not be read before arguments are set.
            fragment.arguments = Bundle().apply { putString("lesson", Gson().toJson(lesson)) }
            return fragment
        }
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        // When is_approval is true the learned title and message are shown; otherwise the repeat
        // ones are.
        if(lesson.is_approval) {
            tvTitle.setText(R.string.lesson_learned)
            tvDescription.setText(R.string.lesson_learned_msg)
        }else{
            tvTitle.setText(R.string.lesson_repeat)
            tvDescription.setText(R.string.lesson_repeat_msg)
        }
    }

    @OnClick(R.id.btnReview)
    fun review(){
        finishActivity()
        // LessonActivity is started with the same deserialised lesson, so the new run gets the
        // lesson data this screen was given.
        startActivity(LessonActivity.launch(this.context!!, lesson))
    }

    @OnClick(R.id.btnClose)
    fun close(){
        finishActivity()
    }

    override fun getLayoutView(): Int = R.layout.fragment_result_lesson
}
