package cl.lfi.cmo

import android.widget.TextView
import cl.lfi.cmo.data.contants.ApiContants
import cl.lfi.cmo.ui.modules.home.HomeActivity
import cl.lfi.cmo.ui.modules.tour.TourActivity
import cl.lfi.cmo.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start: launches the manifest's launcher activity as a user does, follows it to the screens it
 * opens and prints what they show. With -Dcmo.api.url it uses that server, else the API stand-in
 * in-process; -Dcmo.lang=es stores Spanish first.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The language is stored before the splash starts, so every screen it opens reads it.
        System.getProperty("cmo.lang")?.let { Preferences(app).setUserIdiome(it) }
        println("API: " + ApiContants.getURL() + if (server != null) " (stubs/api ApiServer, in-process)" else "")
        println("Stand-ins: stubs/api ApiServer, BugBattle, Branch, AppEventsLogger, ParallaxViewPager, CardStackView, LoadingView")

        // The launch intent is taken from the manifest, so the test follows whichever activity is
        // declared as the launcher.
        val splash = Robolectric.buildActivity(cl.lfi.cmo.ui.modules.splash.SplashActivity::class.java,
                app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // nextStarted waits through the splash's 4000 ms timer, which fits in the 10 s limit of
        // waitFor. A fresh install is expected to go to the tour.
        val tour = start<TourActivity>(nextStarted(splash))
        println("TourActivity: " + texts(tour.window.decorView))

        tour.btnSkip.performClick()
        val home = loaded(start<HomeActivity>(nextStarted(tour)))
        val welcome = find<TextView>(home, R.id.tvWelcome)
        println("HomeActivity: " + texts(home.window.decorView))

        // The exact text is checked only against the in-process server in the default language.
        if (server != null && System.getProperty("cmo.lang") == null) {
            assertEquals("Welcome! Tonight is a good night to look up.", welcome.text.toString())
        }
    }
}
