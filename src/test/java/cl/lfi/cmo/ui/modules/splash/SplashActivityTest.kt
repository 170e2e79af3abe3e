/*
 * Robolectric tests of the launcher screen. startAndWait checks that the manifest's launch entry
 * is SplashActivity, runs it, and waits in real time for the activity it opens. The first test
 * launches twice: the tour is expected first, and home once Preferences.setIsFirst(false) is
 * stored. The second test expects that destroying the splash before its delay starts nothing.
 */
package cl.lfi.cmo.ui.modules.splash

import android.content.Intent
import cl.lfi.cmo.ui.modules.home.HomeActivity
import cl.lfi.cmo.ui.modules.tour.TourActivity
import cl.lfi.cmo.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** Starts the launcher activity of the manifest and waits out its delay. */
    private fun startAndWait(): Intent {
        val app = RuntimeEnvironment.getApplication()
        // The intent comes from the manifest's launcher entry, so `!!` fails the test when no
        // launcher activity is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        // setup() runs the activity through create, start and resume, as a real launch would.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Polls every 200 ms of wall-clock time, for up to 10 s, without advancing Robolectric's
        // looper. nextStartedActivity removes the intent it returns, so the loop ends at the first
        // activity the splash starts.
        val deadline = System.currentTimeMillis() + 10_000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            next = shadowOf(splash).nextStartedActivity
        }
        assertTrue(splash.isFinishing)
        // This is null, and the test fails, when nothing was started within the 10 s.
        return next!!
    }

    @Test
    fun firstRunOpensTourThenHome() {
        assertEquals(TourActivity::class.java.name, startAndWait().component!!.className)

        // Stored through the application context, so the second launch in this test sees it.
        Preferences(RuntimeEnvironment.getApplication()).setIsFirst(false)
        assertEquals(HomeActivity::class.java.name, startAndWait().component!!.className)
    }

    @Test
    fun leavingBeforeTheDelayOpensNothing() {
        // Only create() runs before destroy(). The 4.5 s real-time sleep has to outlast the splash
        // delay, or the null check below proves nothing.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().destroy()
        Thread.sleep(4500)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }
}
