/*
 * Shows one lesson question with its options as a list. The question travels as JSON in the
 * arguments, as the lesson list does. Tapping an option sends its id through the injected
 * presenter. The presenter then calls back either to replace this screen with the result screen or
 * to finish the activity and open an error screen. The presenter is attached in initialize and
 * detached in onDestroyView.
 */
package cl.lfi.cmo.ui.modules.lessons.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.LessonOption
import cl.lfi.cmo.data.models.LessonQuestion
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.lessons.questions.adapters.QuestionsAdapter
import cl.lfi.cmo.ui.modules.lessons.resultQuestion.ResultQuestionsFragment

import com.google.gson.Gson

import javax.inject.Inject

class QuestionsFragment : BaseFragment(),QuestionsView {

    @BindView(R.id.tvQuestion)
    lateinit var tvQuestion: TextView

    @BindView(R.id.rvAnswers)
    lateinit var rvAnswers: RecyclerView

    @Inject
    lateinit var questionPresenter: QuestionPresenter

    /**
     * Kept in the arguments by newInstance, so a fragment recreated by the system has it too.
     */
    val lessonQuestion: LessonQuestion by lazy { Gson().fromJson(arguments!!.getString("lessonQuestion"), LessonQuestion::class.java) }


    companion object {
        @JvmStatic
        fun newInstance(lessonQuestion: LessonQuestion) = QuestionsFragment().apply {
            // The key must match the one read by the lazy lessonQuestion, which throws on a
            // missing argument because of the !!.
            arguments = Bundle().apply { putString("lessonQuestion", Gson().toJson(lessonQuestion)) }
        }
    }

    override fun initialize() {
        super.initialize()
        // Injection must come before attachView, since questionPresenter is lateinit.
        applicationComponent.inject(this)
        questionPresenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        questionPresenter.detachView()
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_questions
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        tvQuestion.text = lessonQuestion.title
        rvAnswers.layoutManager = LinearLayoutManager(context)
        // The question must carry options, or the !! throws here.
        rvAnswers.adapter = QuestionsAdapter(lessonQuestion.options!!,this)

    }

    override fun onClickOption(item: LessonOption) {
        questionPresenter.answer(item.id)

    }

    override fun successResponse() {
        // This fragment is backed out first, then the result for the same question is pushed.
        backFragment()
        pushFragment(ResultQuestionsFragment.newInstance(lessonQuestion), addToBackStack = true)
    }

    @OnClick(R.id.btnClose)
    fun close(){
        backFragment()
    }

    override fun onNetworkError() {
        // Both error handlers end the hosting activity and open the error screen. They differ only
        // in the code passed: connection for network failures, 404 for the rest.
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_CONNECTION))
    }

    override fun onUnknownError() {
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_404))
    }
}
