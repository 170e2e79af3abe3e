package cl.lfi.cmo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiServer
import butterknife.internal.DebouncingOnClickListener
import cl.lfi.cmo.ui.modules.home.HomeActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests that run the app against the API stand-in: a fresh server per test (unless
 * cmo.api.url already points at one), and helpers to wait for the app's background requests.
 */
abstract class AppTest {
    var server: ApiServer? = null

    @Before
    fun startServer() {
        // ButterKnife's click listeners take one click per main-looper turn and re-enable
        // themselves with a posted task; a test that ends right after a click leaves them off.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        // A URL given on the command line is left untouched and no server is started.
        if (System.getProperty("cmo.api.url") == null) {
            // Port 0 lets the system pick a free port.
            server = ApiServer.start(0)
            System.setProperty("cmo.api.url", server!!.baseUrl())
        }
    }

    @After
    fun stopServer() {
        if (server != null) {
            server!!.stop()
            // The property is cleared only when this class set it, so an external URL stays in
            // place for all tests.
            System.clearProperty("cmo.api.url")
        }
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        // The limit is 10 seconds of wall-clock time, after which the test fails naming what it
        // waited for.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling runs the tasks that were posted to the main looper, including results that
            // background threads hand back to it.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            // The short sleep gives the background threads time to make progress between checks.
            Thread.sleep(20)
        }
    }

    /** Waits for the activity to start another one and returns its intent. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so a second call returns the
        // following start or null.
        waitFor("an activity to start") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /** Starts the activity that the intent names, as the system would. */
    fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts of the shown text views under the view, in layout order. */
    fun texts(view: View): List<String> = when {
        // A hidden view and everything under it add no text.
        !view.isShown -> emptyList()
        // Blank texts are dropped, so empty labels do not appear in the lists.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until the home screen shows the server's content (its collections list). */
    fun loaded(home: HomeActivity): HomeActivity {
        val collections = find<RecyclerView>(home, R.id.rvCategories)
        // The adapter being set is taken as the sign that the content has arrived.
        waitFor("the home screen") { collections.adapter != null }
        return home
    }

    /** The home screen started on its own (as after the tour), once loaded. */
    fun home(): HomeActivity = loaded(Robolectric.buildActivity(HomeActivity::class.java).setup().get())

    /**
     * The !! throws if the id is not in the current layout.
     */
    fun <T : View> find(activity: Activity, id: Int): T = activity.findViewById<T>(id)!!
}
