/*
 * Robolectric tests of the tour screen. The first test pages through all five slides with the next
 * arrow and expects the progress bar to follow the page number. Skip and next show until the last
 * slide, where only begin shows, and begin finishes the tour and opens HomeActivity. The second
 * test checks that the first slide's text is still shown after the activity is recreated. Visible
 * text and started activities are read through AppTest's texts() and nextStarted().
 */
package cl.lfi.cmo.ui.modules.tour

import android.os.Looper
import android.view.View
import cl.lfi.cmo.AppTest
import cl.lfi.cmo.ui.modules.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TourJobsTest : AppTest() {

    @Test
    fun fiveSlidesWithProgressThenBeginOpensHome() {
        val tour = Robolectric.buildActivity(TourActivity::class.java).setup().get()
        // Rereads the visibilities on each call, in the order skip, next, begin.
        val shown = { listOf(tour.btnSkip.visibility, tour.ivNextPage.visibility, tour.btnBegin.visibility) }
        assertEquals(5, tour.pager.adapter!!.count)
        assertEquals(1, tour.progressBar.progress)
        assertTrue(texts(tour.window.decorView).contains("Your sky, every day"))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE), shown())

        // Each pass moves one page forward, so after passes for pages 2 to 5 the progress should
        // read 2, 3, 4 and then 5. The 1 s idle runs the work the click posts on the main looper.
        for (page in 2..5) {
            tour.ivNextPage.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            tour.pager.computeScroll() // what a drawn frame does; Robolectric draws none
            assertEquals(page, tour.progressBar.progress)
        }
        assertTrue(texts(tour.window.decorView).contains("Keep what you like"))
        // INVISIBLE rather than GONE, so the hidden buttons keep their layout space.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), shown())

        tour.btnBegin.performClick()
        assertTrue(tour.isFinishing)
        assertEquals(HomeActivity::class.java.name, nextStarted(tour).component!!.className)
    }

    @Test
    fun slidesKeepTheirContentAfterRecreation() {
        val controller = Robolectric.buildActivity(TourActivity::class.java).setup()
        controller.recreate()
        // Runs the work posted during recreation, so the pager's slides are rebuilt before their
        // text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(controller.get().window.decorView).contains("Your sky, every day"))
    }
}
