/*
 * Drives a lesson screen under Robolectric against the test server. `lesson` fetches a lesson
 * through the same API client the app builds and stores a token in preferences; each test then
 * launches `LessonActivity` with that lesson. The tests page through cards with the Next button,
 * the back button and simulated finger drags on the swipe stack. Helpers advance the main looper
 * by fixed amounts so the screen's delayed steps and card animations finish before anything is
 * read. The checks cover the progress bar, button visibility, the question and result fragments,
 * restarting after a partly wrong result, the error route on an unknown token, state kept across
 * recreation, and the intents that audio and video cards start.
 */
package cl.lfi.cmo.ui.modules.lessons

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cl.lfi.cmo.AppTest
import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.di.modules.ApiModule
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonActivity
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonFragment
import cl.lfi.cmo.ui.modules.lessons.questions.QuestionsFragment
import cl.lfi.cmo.ui.modules.lessons.questions.adapters.QuestionsViewHolder
import cl.lfi.cmo.ui.modules.lessons.result.ResultLessonFragment
import cl.lfi.cmo.ui.modules.lessons.resultQuestion.ResultQuestionsFragment
import cl.lfi.cmo.ui.modules.videoYoutube.VideoYoutubeActivity
import cl.lfi.cmo.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LessonJobsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A lesson of a topic as the lesson rows get it, with a token stored the way the home screen does. */
    private fun lesson(topic: Int, id: Int): LessonCategory {
        // Builds the retrofit instance and the lessons client from the module the app injects, and
        // blocks on each Rx call so the whole test stays on the test thread.
        val api = ApiModule().let { it.lessonsApi(it.retrofit()) }
        val token = api.getToken("en").toBlocking().first().token
        // The lesson screen reads the token from preferences rather than from the lesson, as the
        // reload test shows by swapping it for an unknown one, so it has to be stored before
        // launch.
        Preferences(app).setLessonToken(token)
        // `first { it.id == id }` throws if the topic has no lesson with that id, which stops the
        // test before any screen opens.
        return api.getLesson("Token $token", topic, "en").toBlocking().first().first { it.id == id }
    }

    /** Lets the app's own delays and card animations run. */
    private fun after(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The lesson fragment is the first one added; question and result fragments are stacked after
     * it, which is why other lookups use `last()`.
     */
    private fun lessonOf(activity: LessonActivity) = activity.supportFragmentManager.fragments.first() as LessonFragment

    /**
     * Two seconds of looper time lets the top card leave and the progress update before the caller
     * reads either.
     */
    private fun next(f: LessonFragment) {
        f.btnNext.performClick()
        after(2000)
    }

    /** A sideways drag on the top card, as a finger does. */
    private fun drag(f: LessonFragment) {
        // Every event shares one down time and one event time; only the action and x change
        // between events.
        val t = SystemClock.uptimeMillis()
        // x is a fraction of the stack width, so the gesture scales with whatever width layout
        // gave: with a width of 1000 the finger lands at 900, moves to 600 and then 200, and lifts
        // at 200.
        val w = f.swipeStack.width.toFloat()
        // Down at 90%, two moves and up at 20% make a leftward drag across 70% of the width at a
        // fixed y of 100. The tests read it as a swipe on a plain card, and as nothing on a
        // question card.
        listOf(MotionEvent.ACTION_DOWN to 0.9f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_MOVE to 0.2f, MotionEvent.ACTION_UP to 0.2f)
            .forEach { (action, x) -> f.swipeStack.dispatchTouchEvent(MotionEvent.obtain(t, t, action, w * x, 100f, 0)) }
        after(1000)
    }

    /** Opens the question of the top card, picks the option and closes the answer. */
    private fun answer(activity: LessonActivity, option: Int, colour: Int) {
        val f = lessonOf(activity)
        // The action button of the top card opens its question; `!!` fails here if the top card
        // has no such button.
        f.swipeStack.topView.findViewById<Button>(R.id.btnAccion)!!.performClick()
        // The question fragment is added asynchronously, so it is awaited before being read from
        // the top of the stack.
        waitFor("the question") { activity.supportFragmentManager.fragments.last() is QuestionsFragment }
        val question = activity.supportFragmentManager.fragments.last() as QuestionsFragment
        assertEquals("How long does the Moon take to orbit Earth?", question.tvQuestion.text.toString())
        // `option` is an adapter position. The row must already be laid out, or the lookup gives
        // null and the cast throws.
        val row = question.rvAnswers.findViewHolderForAdapterPosition(option) as QuestionsViewHolder
        row.itemView.performClick()
        // The picked card's colour marks the answer. The first test passes `colorAccent` with
        // option 1, which later leads to "Almost there", and `blue_toolbar_selected` with option
        // 0, which leads to "Lesson learned!".
        assertEquals(ContextCompat.getColor(app, colour), row.cvRespuesta.cardBackgroundColor.defaultColor)
        waitFor("the answer") { activity.supportFragmentManager.fragments.last() is ResultQuestionsFragment }
        val result = activity.supportFragmentManager.fragments.last() as ResultQuestionsFragment
        assertEquals(listOf("About 27 days.", "How long does the Moon take to orbit Earth?"), listOf(result.tvTitle.text.toString(), result.tvQuestion.text.toString()))
        // Closing the answer screen swipes the question card away, which is why progress is then
        // 4, the bar's maximum checked in the recreation test.
        result.requireView().findViewById<View>(R.id.btnClose)!!.performClick()
        after(1000)
        assertEquals(4, f.pbProgreso.progress)
    }

    private fun resultOf(activity: LessonActivity): ResultLessonFragment {
        waitFor("the lesson result") { activity.supportFragmentManager.fragments.last() is ResultLessonFragment }
        return activity.supportFragmentManager.fragments.last() as ResultLessonFragment
    }

    @Test
    fun lessonCardsQuestionAndResult() {
        // Lesson 12 of topic 1 gives the sequence used below: two plain cards, an audio card and
        // then the question card at progress 3.
        val activity = start<LessonActivity>(LessonActivity.launch(app, lesson(1, 12)))
        val f = lessonOf(activity)
        // A lambda rather than a value, so each call reads whichever card is on top after the
        // swipes.
        val card = { f.swipeStack.topView }
        assertTrue(texts(card()).containsAll(listOf("The Moon", "Our only natural satellite.", "4 min")))
        // On the first card there is nothing to go back to, so the back button is hidden.
        assertEquals(View.GONE, f.btnBack.visibility)

        next(f)
        assertEquals(1, f.pbProgreso.progress)
        assertTrue(texts(card()).contains("Phases"))
        f.btnBack.performClick()
        assertEquals(0, f.pbProgreso.progress)
        assertTrue(texts(card()).contains("The Moon"))
        // A drag advances exactly like Next, and after it the back button reappears.
        drag(f)
        assertEquals(1, f.pbProgreso.progress)
        assertEquals(View.VISIBLE, f.btnBack.visibility)

        next(f)
        assertEquals("Escuchar", card().findViewById<Button>(R.id.btnAccion)!!.text.toString())
        next(f)
        assertEquals(3, f.pbProgreso.progress)
        // On the question card Next is hidden, and the drag below leaves progress at 3, so only an
        // answer moves past it.
        assertEquals(View.GONE, f.btnNext.visibility)
        drag(f)
        assertEquals(3, f.pbProgreso.progress)

        answer(activity, 1, R.color.colorAccent)
        val repeat = resultOf(activity)
        assertEquals("Almost there", repeat.tvTitle.text.toString())
        // Review finishes this activity and starts a fresh `LessonActivity` for the same lesson,
        // which is then started from the recorded intent.
        repeat.requireView().findViewById<View>(R.id.btnReview)!!.performClick()
        assertTrue(activity.isFinishing)

        val again = start<LessonActivity>(nextStarted(activity))
        // Three Nexts bring the restarted lesson back to its question card.
        repeat(3) { next(lessonOf(again)) }
        answer(again, 0, R.color.blue_toolbar_selected)
        val learned = resultOf(again)
        assertEquals("Lesson learned!", learned.tvTitle.text.toString())
        learned.requireView().findViewById<View>(R.id.btnClose)!!.performClick()
        // Runs whatever the close button posted, so the finish has taken effect before
        // `isFinishing` is read.
        after(0)
        assertTrue(again.isFinishing)
    }

    @Test
    fun reloadCardsFollowsQuestionsAndTheLastCard() {
        val lesson = lesson(1, 11)
        // With the questions cleared, card 1 behaves as a plain card and keeps Next visible, while
        // card 2 still has a question and hides it.
        lesson.cards[1].questions = null
        val activity = start<LessonActivity>(LessonActivity.launch(app, lesson))
        val f = lessonOf(activity)
        val shown = { listOf(f.pbProgreso.progress, f.btnBack.visibility, f.btnNext.visibility) }

        next(f)
        assertEquals(listOf(1, View.VISIBLE, View.VISIBLE), shown())
        next(f)
        assertEquals(listOf(2, View.VISIBLE, View.GONE), shown())
        // `swipeLeft` is called directly, which passes the question card without answering it;
        // progress moves from 2 to 3.
        f.swipeLeft()
        after(1000)
        assertEquals(listOf(3, View.VISIBLE, View.VISIBLE), shown())
        // The card after the question shows "Ver" on its action button.
        assertEquals("Ver", f.swipeStack.topView.findViewById<Button>(R.id.btnAccion)!!.text.toString())
        next(f)
        f.swipeLeft()
        after(1000)
        // Reaching the end with no right answer given shows the "Almost there" result.
        assertEquals("Almost there", resultOf(activity).tvTitle.text.toString())

        // An unknown token makes the reload fail with a 404 reply, which opens the error screen
        // with the 404 type and finishes the lesson.
        Preferences(app).setLessonToken("unknown")
        f.reloadCards()
        val error = nextStarted(activity)
        assertEquals(ErrorCustomActivity::class.java.name, error.component!!.className)
        assertEquals(ErrorCustomActivity.ERROR_404, error.getStringExtra("type"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lessonAndQuestionComeBackWhenTheActivityIsRecreatedAndTakeOneAnswer() {
        // A controller is used instead of `start` so the same activity can be recreated later.
        val controller = Robolectric.buildActivity(LessonActivity::class.java, LessonActivity.launch(app, lesson(1, 12))).setup()
        val old = lessonOf(controller.get())
        repeat(3) { next(old) }
        old.swipeStack.topView.findViewById<Button>(R.id.btnAccion)!!.performClick()
        waitFor("the question") { controller.get().supportFragmentManager.fragments.last() is QuestionsFragment }
        // `recreate` destroys the activity and builds a new one from its saved state, fragments
        // included, while `old` still points at the destroyed fragment.
        val activity = controller.recreate().get()
        val f = lessonOf(activity)
        // The restored lesson keeps its four-step progress maximum.
        assertEquals(4, f.pbProgreso.max)
        // `single()` fails if restoring left the question fragment missing or duplicated.
        val question = activity.supportFragmentManager.fragments.filterIsInstance<QuestionsFragment>().single()
        assertEquals("How long does the Moon take to orbit Earth?", question.tvQuestion.text.toString())

        // Option rows bind after the restored fragment lays out its list, so they are awaited
        // before lookup.
        waitFor("the options") { question.rvAnswers.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the wrong option and position 0 the right one, as in the first test.
        val (wrong, right) = listOf(1, 0).map { question.rvAnswers.findViewHolderForAdapterPosition(it) as QuestionsViewHolder }
        val untouched = right.cvRespuesta.cardBackgroundColor.defaultColor
        // Two taps on the wrong option and one on the right one; the right card's colour must not
        // change, so only the first tap counts.
        wrong.itemView.performClick()
        wrong.itemView.performClick()
        right.itemView.performClick()
        assertEquals(untouched, right.cvRespuesta.cardBackgroundColor.defaultColor)
        waitFor("the answer") { activity.supportFragmentManager.fragments.any { it is ResultQuestionsFragment } }
        // The sleep gives background work real time to finish, and `after(0)` then runs what it
        // posted to the main looper without advancing the clock.
        Thread.sleep(500)
        after(0)
        // `single()` checks that the three taps produced one answer screen, not several.
        val result = activity.supportFragmentManager.fragments.filterIsInstance<ResultQuestionsFragment>().single()
        result.requireView().findViewById<View>(R.id.btnClose)!!.performClick()
        after(1000)
        // One answer swipes the restored lesson once, and the destroyed one no longer listens.
        assertEquals(listOf(1, 3), listOf(f.pbProgreso.progress, old.page))
    }

    @Test
    fun audioAndVideoCardsStartTheirPlayers() {
        // Pages forward `cards` times, taps the top card's action button and returns the intent
        // that tap started.
        val tap = { activity: LessonActivity, cards: Int ->
            val f = lessonOf(activity)
            repeat(cards) { next(f) }
            f.swipeStack.topView.findViewById<Button>(R.id.btnAccion)!!.performClick()
            nextStarted(activity)
        }
        val audio = tap(start(LessonActivity.launch(app, lesson(1, 12))), 2)
        assertEquals(listOf(Intent.ACTION_VIEW, "audio/*"), listOf(audio.action, audio.type))
        assertTrue(audio.data.toString().endsWith("/pages/audio-moon"))
        // In lesson 21 of topic 2 the fourth card is a video, which opens the app's own video
        // activity with the page address in the "url" extra.
        val video = tap(start(LessonActivity.launch(app, lesson(2, 21))), 3)
        assertEquals(VideoYoutubeActivity::class.java.name, video.component!!.className)
        assertTrue(video.getStringExtra("url")!!.endsWith("/pages/video-stars"))
    }
}
