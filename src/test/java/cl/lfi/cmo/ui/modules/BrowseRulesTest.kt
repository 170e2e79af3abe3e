/*
 * Checks two rules shared by the browse screens: how DateUtil splits the time left into days,
 * hours, minutes and seconds, and how the six browse presenters route failures to view callbacks.
 * The countdown is driven by running the main looper by hand; each presenter comes from the app's
 * component and reports to a proxy of its view interface that records method names.
 */
package cl.lfi.cmo.ui.modules

import android.os.Looper
import cl.lfi.cmo.BrowseTest
import cl.lfi.cmo.di.App
import cl.lfi.cmo.ui.base.BasePresenter
import cl.lfi.cmo.ui.base.MvpView
import cl.lfi.cmo.ui.modules.collections.CollectionsFragment
import cl.lfi.cmo.ui.modules.collections.CollectionsView
import cl.lfi.cmo.ui.modules.community.CommunityFragment
import cl.lfi.cmo.ui.modules.community.CommunityView
import cl.lfi.cmo.ui.modules.home.HomeFragment
import cl.lfi.cmo.ui.modules.home.HomeView
import cl.lfi.cmo.ui.modules.notifications.NotificationsFragment
import cl.lfi.cmo.ui.modules.notifications.NotificationsView
import cl.lfi.cmo.ui.modules.observatories.ObservatoriesFragment
import cl.lfi.cmo.ui.modules.observatories.ObversatoriesView
import cl.lfi.cmo.ui.modules.scientific.main.ScientificFragment
import cl.lfi.cmo.ui.modules.scientific.main.ScientificView
import cl.lfi.cmo.utils.DateUtil
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import retrofit2.adapter.rxjava.HttpException
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class BrowseRulesTest : BrowseTest() {

    @Test
    fun countdownSplitsTheTimeLeftAndGivesZerosOncePast() {
        val ticks = mutableListOf<List<String>>()
        val listener = object : DateUtil.DateUtilListener {
            override fun onTimeChanged(days: String, hours: String, minutes: String, seconds: String) {
                ticks += listOf(days, hours, minutes, seconds)
            }
        }
        // The target is written in UTC with a literal Z, the form countDownStart is given here.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val soon = DateUtil(listener)
        // 26 hours, 1 minute and 31 seconds ahead is 1 day, 2 hours, 1 minute, hence 01, 02, 01;
        // the seconds may fall a few by the time the tick runs, hence 25 to 31.
        soon.countDownStart(format.format(Date(System.currentTimeMillis() + ((26 * 60 + 1) * 60 + 31) * 1000L)))
        shadowOf(Looper.getMainLooper()).idle()
        soon.removeHandler()
        assertEquals(listOf("01", "02", "01"), ticks.single().take(3))
        assertTrue(ticks.single()[3], ticks.single()[3].toInt() in 25..31)

        ticks.clear()
        // A target a minute past gives unpadded zeros, and three seconds of looper time still
        // yield just that one tick.
        DateUtil(listener).countDownStart(format.format(Date(System.currentTimeMillis() - 60_000)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf(listOf("0", "0", "0", "0")), ticks)
    }

    /** The views' callbacks that a presenter's onFailure calls for an HTTP error, a timeout, an I/O failure and anything else. */
    private fun <V : MvpView> answers(presenter: BasePresenter<V>, view: Class<V>, onFailure: (Throwable) -> Unit): List<String> {
        val calls = mutableListOf<String>()
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(Proxy.newProxyInstance(view.classLoader, arrayOf(view)) { _, method, _ -> calls += method.name; null } as V)
        // SocketTimeoutException is itself an IOException, so both middle failures are expected to
        // map to onNetworkError.
        listOf(HttpException(Response.error<Any>(404, ResponseBody.create(null, ""))), SocketTimeoutException(), IOException(),
                IllegalStateException()).forEach(onFailure)
        return calls
    }

    @Test
    fun presentersMapHttpErrorsToUnknownAndIoFailuresToNetwork() {
        // The presenters come from the running app's component, so they get the bindings the app
        // itself uses.
        val component = (app as App).applicationComponent
        // A 404 HttpException counts as unknown rather than network, as does the
        // IllegalStateException.
        val expected = listOf("onUnknownError", "onNetworkError", "onNetworkError", "onUnknownError")
        // Each fragment is built only for injection and never attached, so just its presenter is
        // exercised.
        HomeFragment().also { component.inject(it) }.homePresenter.let { assertEquals(expected, answers(it, HomeView::class.java, it::onFailure)) }
        CollectionsFragment().also { component.inject(it) }.collectionsPresenter.let { assertEquals(expected, answers(it, CollectionsView::class.java, it::onFailure)) }
        NotificationsFragment().also { component.inject(it) }.notificationsPresenter.let { assertEquals(expected, answers(it, NotificationsView::class.java, it::onFailure)) }
        ObservatoriesFragment().also { component.inject(it) }.observatoriesPresenter.let { assertEquals(expected, answers(it, ObversatoriesView::class.java, it::onFailure)) }
        CommunityFragment().also { component.inject(it) }.communityPresenter.let { assertEquals(expected, answers(it, CommunityView::class.java, it::onFailure)) }
        ScientificFragment().also { component.inject(it) }.scientificPresenter.let { assertEquals(expected, answers(it, ScientificView::class.java, it::onFailure)) }
    }
}
