/*
 * Shows the user's lessons-learned progress: once the view is ready it asks the presenter for
 * lesson data, then fills a completion percentage, an approved/total count and a list from the
 * response. The presenter is injected and attached in initialize and detached in onDestroyView. A
 * network or other failure finishes the host activity and opens an error screen instead.
 */
package cl.lfi.cmo.ui.modules.lessons.learned

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.data.responses.MyLessonResponse
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.lessons.learned.adapters.LessonsLearnedAdapter

import javax.inject.Inject

class LessonsLearnedFragment : BaseFragment(), LessonsLearnedView {

    @Inject
    lateinit var lessonsLearnedPresenter: LessonsLearnedPresenter

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.tvComplete) lateinit var tvComplete: TextView
    @BindView(R.id.tvChallenges) lateinit var tvChallenges: TextView
    @BindView(R.id.rvLessons) lateinit var rvLessons: RecyclerView

    lateinit var lesson: ArrayList<LessonCategory>

    companion object {
        @JvmStatic
        fun newInstance(): LessonsLearnedFragment {
            return LessonsLearnedFragment()
        }
    }

    override fun initialize() {
        super.initialize()
        // Injection must run before attachView, because reading the lateinit presenter earlier
        // would throw UninitializedPropertyAccessException.
        applicationComponent.inject(this)
        lessonsLearnedPresenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lessonsLearnedPresenter.detachView()
    }

    override fun getLayoutView() = R.layout.fragment_lessons_learned

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar, hasBack = true)
        // The request is sent each time the view is created, and the result comes back through
        // setMyLessons or one of the error callbacks.
        lessonsLearnedPresenter.getMyLessons()
    }

    override fun setMyLessons(myLessonResponse: MyLessonResponse) {
        // If percentaje is a floating value, toInt drops the fraction rather than rounding, so
        // 66.7 shows as 66%.
        tvComplete.text = "${myLessonResponse.percentaje.toInt()}%"
        // Approved lessons over all lessons, for example 3/5.
        tvChallenges.text = "${ myLessonResponse.total_lesson_approval }/${ myLessonResponse.total_lesson }"
        // The layout manager and adapter are replaced on every response, and the adapter receives
        // the whole response.
        rvLessons.layoutManager = LinearLayoutManager(rvLessons.context)
        rvLessons.adapter = LessonsLearnedAdapter(myLessonResponse)
    }

    override fun onNetworkError() {
        finishActivity()
        // context!! throws if the fragment is no longer attached when the error arrives.
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_CONNECTION))
    }

    override fun onUnknownError() {
        finishActivity()
        // Any failure that is not a network failure shows the ERROR_404 screen.
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_404))
    }

}
