/*
 * Shows the outcome of one lesson question, built from a LessonQuestion carried as JSON in the
 * arguments. Both close controls step back through backFragment. Each time the view is torn down,
 * a SwipeLeftCardLessonEvent is published on RxBus.
 */
package cl.lfi.cmo.ui.modules.lessons.resultQuestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.events.SwipeLeftCardLessonEvent
import cl.lfi.cmo.data.models.LessonQuestion
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.utils.RxBus

import com.google.gson.Gson

class ResultQuestionsFragment : BaseFragment(){

    companion object {
        @JvmStatic
        fun newInstance(lessonQuestion: LessonQuestion): ResultQuestionsFragment{
            val fragment = ResultQuestionsFragment()
            fragment.arguments = Bundle().apply { putString("lessonQuestion", Gson().toJson(lessonQuestion)) }
            return fragment
        }
    }

    @BindView(R.id.tvTitle) lateinit var tvTitle: TextView
    @BindView(R.id.tvQuestion) lateinit var tvQuestion: TextView

    /**
     * Kept in the arguments by newInstance, so a system-recreated instance has it too.
     */
    val lessonQuestion: LessonQuestion by lazy { Gson().fromJson(arguments!!.getString("lessonQuestion"), LessonQuestion::class.java) }
    override fun getLayoutView(): Int = R.layout.fragment_result_questions

    /**
     * The event is sent on every view teardown, not only on close. Going back or a configuration
     * change that rebuilds the view also publishes it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.publish(SwipeLeftCardLessonEvent())
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        // The answer fills the tvTitle slot and the question's title fills tvQuestion, so the two
        // fields are swapped in meaning.
        tvTitle.text =lessonQuestion.answer
        tvQuestion.text = lessonQuestion.title
    }

    @OnClick(R.id.btnClose, R.id.ivClose)
    fun close(){
        backFragment()
    }
}
