/*
 * Shows a lesson category's cards as a swipeable stack, keeps the index of the top card in page,
 * and mirrors that index in a progress bar. Swipes and reversals reported by the stack listener
 * change page and then call reloadCards. Once every card is gone, reloadCards asks the presenter
 * for the lesson status; otherwise it sets up the Back and Next buttons and decides whether
 * swiping is allowed. The Next button, posted left-swipe events and the Back button move the stack
 * from code. The presenter is attached in initialize and detached with the view.
 */
package cl.lfi.cmo.ui.modules.lessons.lesson

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.events.SwipeLeftCardLessonEvent
import cl.lfi.cmo.data.models.LessonCard
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.lessons.lesson.adapters.SwipeStackAdapter
import cl.lfi.cmo.ui.modules.lessons.questions.QuestionsFragment
import cl.lfi.cmo.ui.modules.lessons.result.ResultLessonFragment
import cl.lfi.cmo.ui.modules.videoYoutube.VideoYoutubeActivity
import cl.lfi.cmo.utils.RxBus

import com.google.gson.Gson
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

import javax.inject.Inject

import rx.Subscription

class LessonFragment : BaseFragment(), LessonMvpView {
    @Inject lateinit var lessonPresenter: LessonPresenter
    @BindView(R.id.btnNext) lateinit var btnNext: Button
    @BindView(R.id.btnBack) lateinit var btnBack: Button
    @BindView(R.id.pbProgreso) lateinit var pbProgreso: ProgressBar
    @BindView(R.id.swipeStack) lateinit var swipeStack: CardStackView
    internal lateinit var swipeStackAdapter: SwipeStackAdapter
    /**
     * Parsed lazily from the JSON argument written by newInstance, and throws if the fragment has
     * no arguments.
     */
    internal val lessonCategory: LessonCategory by lazy { Gson().fromJson(arguments!!.getString("lessonCategory"), LessonCategory::class.java) }

    /**
     * Goes from 0 up to cards.size, which it reaches only after the last card has been swiped.
     */
    internal var page: Int = 0

    /** The left-swipe listener, released with the view. */
    private var swipeSubscription: Subscription? = null

    override fun getLayoutView(): Int = R.layout.fragment_lesson

    override fun initialize() {
        super.initialize()
        applicationComponent.inject(this)
        lessonPresenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lessonPresenter.detachView()
        swipeSubscription?.unsubscribe()
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        // Reset each time the view is built, so progress starts at 0 and its max is the number of
        // cards.
        page = 0
        pbProgreso.progress = page
        pbProgreso.max = lessonCategory.cards.size
        swipeStackAdapter = SwipeStackAdapter(lessonCategory, this)
        btnBack.visibility = View.GONE
        // Lets Back undo several swipes in a row instead of only the latest one.
        swipeStack.setMultipleReverseEnabled(true)
        swipeStack.setCardEventListener(object : CardStackView.CardEventListener {
            override fun onCardDragging(percentX: Float, percentY: Float) {

            }

            // Every swipe direction counts as moving forward one card.
            override fun onCardSwiped(direction: SwipeDirection) {
                page++
                reloadCards()
            }

            override fun onCardReversed() {
                page--
                reloadCards()
            }

            override fun onCardMovedToOrigin() {

            }

            override fun onCardClicked(index: Int) {

            }

        })
        swipeStack.setAdapter(swipeStackAdapter)
        // Swipe the top card away shortly after a left-swipe event is posted
        swipeSubscription = RxBus.listen(SwipeLeftCardLessonEvent::class.java).subscribe({
            Handler().postDelayed({ swipeLeft() }, 300)

        })
    }

    override fun onResume() {
        super.onResume()
        // Shows the current page again each time the fragment resumes.
        pbProgreso.progress = page
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun reloadCards() {
        pbProgreso.progress = page

        // This check runs before cards[page] is read. With 3 cards, the third swipe makes page 3,
        // so the status is requested with the category id and index 3 is never read, since it
        // would be out of range.
        if (page == lessonCategory.cards.size) {
            lessonPresenter.status(lessonCategory.id)
        } else {

            // Back is hidden on the first card because there is nothing to reverse.
            if(page == 0){
                btnBack.visibility = View.GONE
            }else{
                btnBack.visibility = View.VISIBLE
            }

            // A card with at least one question hides Next and locks swiping. A null or empty list
            // turns both back on.
            if (lessonCategory.cards[page].questions != null && lessonCategory.cards[page].questions!!.size > 0 ) {
                btnNext.visibility = View.GONE
                swipeStack.setSwipeEnabled(false)
            } else {
                btnNext.visibility = View.VISIBLE
                swipeStack.setSwipeEnabled(true)
            }
        }

    }

    override fun successResponse(lesson: LessonCategory) {
        pushFragment(ResultLessonFragment.newInstance(lesson), animated = false)
    }


    @OnClick(R.id.btnClose)
    fun close() {
        activity?.finish()
    }


    @OnClick(R.id.btnNext)
    fun next(view: View) {
        // The button stays off for 2000 ms, so repeated taps cannot start more swipes while the
        // roughly 600 ms card animation runs.
        view.isEnabled = false
        swipeLeft()
        Handler().postDelayed({ view.isEnabled = true }, 2000)
    }


    @OnClick(R.id.btnBack)
    fun back() {
        // The stack reports the undo through onCardReversed, which lowers page and reloads the
        // buttons.
        swipeStack.reverse()
    }

    override fun video(card: LessonCard) {
        // Throws if the card has no media or the fragment is not attached.
        startActivity(VideoYoutubeActivity.launch(context!!, card.media!!.url))
    }


    override fun question(card: LessonCard) {
        // Only the card's first question is opened, and it goes on the back stack.
        pushFragment(QuestionsFragment.newInstance(card.questions!![0]), addToBackStack = true, animated = false)

    }

    override fun audio(card: LessonCard) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Hands the URL to whatever app can play audio. startActivity throws if no such app
        // exists.
        intent.setDataAndType(Uri.parse(card.media!!.url), "audio/*")
        startActivity(intent)
    }

    /**
     * Builds a leftward exit animation for the top card and gives it to swipe, so the stack
     * records a Left swipe and onCardSwiped runs.
     */
    fun swipeLeft() {
        val card = swipeStack.topView
        val overlayView = card.overlayContainer


        // The card rotates to -10 degrees over 200 ms. The translations start at 100 ms and run
        // for 500 ms, so the card has left by 600 ms.
        val rotation = ObjectAnimator.ofPropertyValuesHolder(
                card, PropertyValuesHolder.ofFloat("rotation", -10f))
        rotation.setDuration(200)

        val translationX = ObjectAnimator.ofPropertyValuesHolder(
                card, PropertyValuesHolder.ofFloat("translationX", 0f, -2000f))

        val translationY = ObjectAnimator.ofPropertyValuesHolder(
                card, PropertyValuesHolder.ofFloat("translationY", 0f, 500f))
        translationX.startDelay = 100
        translationY.startDelay = 100
        translationX.duration = 500
        translationY.duration = 500

        val cardAnimationSet = AnimatorSet()
        cardAnimationSet.playTogether(rotation, translationX, translationY)

        val overlayAlpha = ObjectAnimator.ofFloat(overlayView, "alpha", 0f, 1f)
        overlayAlpha.duration = 200
        val overlayAnimationSet = AnimatorSet()
        overlayAnimationSet.playTogether(overlayAlpha)
        swipeStack.swipe(SwipeDirection.Left, cardAnimationSet)
    }


    companion object {

        @JvmStatic
        fun newInstance(lessonCategory: LessonCategory): LessonFragment {
            val fragment = LessonFragment()
            // The category goes in the arguments, so a fragment recreated by the system has it too.
            fragment.arguments = Bundle().apply { putString("lessonCategory", Gson().toJson(lessonCategory)) }
            return fragment
        }
    }

    override fun onNetworkError() {
        // The lesson activity is closed before the connection error screen opens.
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_CONNECTION))
    }

    override fun onUnknownError() {
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_404))
    }
}
