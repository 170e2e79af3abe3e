/*
 * Robolectric tests of the home screen: its feed, banners, countdown, collection and community
 * rows and toolbar menu, the bottom tabs, observatories, events with their calendar intent, the
 * eclipse dialog, the news list, restore after recreation, and the error screen on failures.
 * countdown turns the four countdown fields into seconds, so home and dialog values can be
 * compared and checked against the event's UTC date. One test runs under another default time zone
 * and restores it in finally.
 */
package cl.lfi.cmo.ui.modules.home

import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import cl.lfi.cmo.BrowseTest
import cl.lfi.cmo.R
import cl.lfi.cmo.di.modules.ApiModule
import cl.lfi.cmo.ui.modules.banner.BannerFragment
import cl.lfi.cmo.ui.modules.content.activity.ContentActivity
import cl.lfi.cmo.ui.modules.content.fragment.ContentFragment
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment
import cl.lfi.cmo.ui.modules.eclipse.EclipseDialogFragment
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.events.EventsFragment
import cl.lfi.cmo.ui.modules.events.detail.EventDetailFragment
import cl.lfi.cmo.ui.modules.notices.NoticesFragment
import cl.lfi.cmo.ui.modules.notifications.NotificationsFragment
import cl.lfi.cmo.ui.modules.observatories.ObservatoriesFragment
import cl.lfi.cmo.ui.modules.saved.SavedFragment
import cl.lfi.cmo.ui.modules.search.SearchFragment
import cl.lfi.cmo.ui.modules.settings.SettingsFragment
import cl.lfi.cmo.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : BrowseTest() {

    /**
     * Computes ((days × 24 + hours) × 60 + minutes) × 60 + seconds; 1 d 2 h 3 min 4 s gives 93784.
     */
    private fun countdown(days: TextView, hours: TextView, minutes: TextView, seconds: TextView) =
            ((days.text.toString().toLong() * 24 + hours.text.toString().toLong()) * 60 + minutes.text.toString().toLong()) * 60 +
                    seconds.text.toString().toLong()

    @Test
    fun homeShowsTheFeedAndItsMenu() {
        val home = home()
        val preferences = Preferences(app)
        // The lesson token is set while the home screen loads, and the first-run flag is cleared
        // by then.
        waitFor("the lesson token") { preferences.getLessonToken() != "" }
        assertFalse(preferences.isFirst())

        val f = top(home) as HomeFragment
        assertEquals(View.GONE, f.llSkeleton.visibility)
        assertEquals(View.VISIBLE, f.scrollView.visibility)
        assertEquals("Welcome! Tonight is a good night to look up.", f.tvWelcome.text.toString())
        // Four banners, and one indicator child per banner.
        assertEquals(4, f.pager.adapter!!.count)
        assertEquals(4, f.indicator.childCount)
        // Which banner is shown first isn't fixed, so its title is checked against all four.
        val banner = home.supportFragmentManager.fragments.filterIsInstance<BannerFragment>().first()
        assertTrue(banner.tvTitle.text.toString() in listOf("Jupiter", "Mars", "Orion Nebula", "Magellanic Clouds"))
        banner.flGeneral.performClick()
        val content = shadowOf(home).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, content.component!!.className)
        // A banner tap starts ContentActivity with that banner's content alone.
        assertEquals(listOf(banner.tvTitle.text.toString()), contentTitles(content))

        assertEquals("New dark-sky reserve declared", f.tvNotices.text.toString())
        // Index 2 of a next-event row is the event title.
        assertEquals("Talk: the life of stars", texts(row(f.rvNextEvent, 0))[2])
        assertEquals("Total solar eclipse", f.tvAstronomicalEvent.text.toString())
        assertTrue(f.tvDateAstronomical.text.isNotBlank())
        val left = countdown(f.tvDays, f.tvHours, f.tvMinutes, f.tvSeconds)
        // Dividing by 86400 gives whole days; the eclipse must be 44 to 46 days away.
        assertTrue(left / 86400 in 44..46)
        // The real sleep moves the wall clock one second and idling the looper runs the next tick,
        // so the shown countdown must be lower.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(countdown(f.tvDays, f.tvHours, f.tvMinutes, f.tvSeconds) < left)

        // Each category row gives its title, "See all", then its items.
        assertEquals(listOf(listOf("Solar System", "See all", "Jupiter", "Saturn's rings", "Mars"),
                listOf("Stars and Nebulae", "See all", "Orion Nebula", "Betelgeuse", "Southern Cross"),
                listOf("Galaxies", "See all", "Magellanic Clouds", "Andromeda Galaxy")), rows(f.rvCategories))
        assertEquals(listOf(listOf("Ana Rojas"), listOf("Tomás Vidal")), rows(f.rvCommunity))

        // Each toolbar item must put its screen on top, and back returns home; the menu is read
        // from the home fragment shown at each round.
        for ((item, screen) in listOf(R.id.btnDownload to DownloadsFragment::class.java,
                R.id.btnSetting to SettingsFragment::class.java, R.id.btnSaved to SavedFragment::class.java)) {
            val menu = shown<HomeFragment>(home).toolbar.menu
            waitFor("the menu") { menu.findItem(item) != null }
            menu.performIdentifierAction(item, 0)
            waitFor(screen.simpleName) { screen.isInstance(top(home)) }
            home.onBackPressed()
        }
    }

    @Test
    fun eachTabShowsItsScreen() {
        val home = home()
        // Tabs 1 to 3 open their screens and tab 0 returns home; each wait also needs the
        // fragment's view to exist.
        for ((tab, screen) in listOf(1 to ObservatoriesFragment::class.java, 2 to SearchFragment::class.java,
                3 to NotificationsFragment::class.java, 0 to HomeFragment::class.java)) {
            home.bottomNavigation.getViewAtPosition(tab)!!.performClick()
            waitFor(screen.simpleName) { screen.isInstance(top(home)) && top(home)!!.view != null }
        }
    }

    @Test
    fun observatoriesOpenWithTheirTypeLabel() {
        val home = home()
        home.bottomNavigation.getViewAtPosition(1)!!.performClick()
        val f = shown<ObservatoriesFragment>(home)
        waitFor("the observatories") { f.rvCategories.adapter != null }
        assertEquals(listOf("Mountain Observatory", "Valley Public Observatory", "High Desert Radio Array"), rows(f.rvCategories).map { it[0] })
        // Observatory 0 must show the science label and observatory 1 the tourist label on the
        // opened page, found as the resumed ContentFragment.
        for ((position, label) in listOf(0 to R.string.observatory_science, 1 to R.string.observatory_tourist)) {
            row(f.rvCategories, position).findViewById<View>(R.id.card_view)!!.performClick()
            val content = start<ContentActivity>(nextStarted(home))
            val page = content.supportFragmentManager.fragments.filterIsInstance<ContentFragment>().first { it.isResumed }
            assertEquals(rows(f.rvCategories)[position][0], page.tvTitle.text.toString())
            assertEquals(app.getString(label), page.tvCollection.text.toString())
        }
    }

    @Test
    fun eventsOpenTheirDetailAndGoToTheCalendar() {
        val home = home()
        // The first next-event row opens its detail; back returns home.
        row((top(home) as HomeFragment).rvNextEvent, 0).performClick()
        assertEquals("Talk: the life of stars", shown<EventDetailFragment>(home).tvTitle.text.toString())
        home.onBackPressed()

        shown<HomeFragment>(home).llEvents.performClick()
        val events = shown<EventsFragment>(home)
        assertEquals(listOf("Star party in the square", "Talk: the life of stars", "Meteor shower watch"),
                rows(events.rvEvents).map { it[2] })
        // The third event's add button starts ACTION_EDIT with its title and description. Its
        // begin time, formatted back in UTC, must equal the event's date string.
        row(events.rvEvents, 2).performClick()
        val detail = shown<EventDetailFragment>(home)
        assertEquals(listOf("Meteor shower watch", "Hill lookout"), listOf(detail.tvTitle.text.toString(), detail.tvPlace.text.toString()))
        detail.requireView().findViewById<View>(R.id.btnAdd)!!.performClick()
        val calendar = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_EDIT, calendar.action)
        assertEquals("Meteor shower watch", calendar.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Bring a blanket: up to 60 meteors per hour.", calendar.getStringExtra(CalendarContract.Events.DESCRIPTION))
        val begin = calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
        assertEquals(detail.event.date, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(begin)))
    }

    @Test
    fun eventScreensAndTheEclipseDialogComeBackWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = loaded(controller.get())
        (top(home) as HomeFragment).flEclipse.performClick()
        shown<HomeFragment>(home).llEvents.performClick()
        row(shown<EventsFragment>(home).rvEvents, 2).performClick()
        shown<EventDetailFragment>(home)
        val again = controller.recreate().get()
        val dialog = again.supportFragmentManager.findFragmentByTag("EclipseDialogFragment") as EclipseDialogFragment
        val detail = again.supportFragmentManager.fragments.filterIsInstance<EventDetailFragment>().single()
        assertEquals(listOf("Total solar eclipse", "Meteor shower watch"), listOf(dialog.tvTitle, detail.tvTitle).map { it.text.toString() })
        again.onBackPressed()
        assertEquals(listOf("Star party in the square", "Talk: the life of stars", "Meteor shower watch"),
                rows(shown<EventsFragment>(again).rvEvents).map { it[2] })
    }

    @Test
    fun utcDatesGiveTheSameTimesInAnyTimeZone() {
        // The default zone is saved and restored in finally, so the other tests run in the usual
        // zone.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/Santiago"))
        try {
            val home = home()
            val f = top(home) as HomeFragment
            // Fetches the home response directly through a fresh ApiModule to read the eclipse's
            // date string.
            val eclipse = ApiModule().let { it.contentsApi(it.retrofit()) }.getHome("en").toBlocking().first().astronomicalevent!!.date
            // The countdown must match the time from now to the parsed instant within 60 s, in
            // Santiago time too.
            assertEquals(Duration.between(Instant.now(), Instant.parse(eclipse)).seconds.toDouble(),
                    countdown(f.tvDays, f.tvHours, f.tvMinutes, f.tvSeconds).toDouble(), 60.0)
            row(f.rvNextEvent, 0).performClick()
            val detail = shown<EventDetailFragment>(home)
            detail.requireView().findViewById<View>(R.id.btnAdd)!!.performClick()
            val calendar = shadowOf(home).nextStartedActivity
            // The calendar begin time must be the epoch millis of the UTC date, whatever the
            // default zone.
            assertEquals(Instant.parse(detail.event.date).toEpochMilli(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun astronomicalEventOpensItsStoryWithTheCountdown() {
        val home = home()
        val f = top(home) as HomeFragment
        f.flEclipse.performClick()
        var dialog: EclipseDialogFragment? = null
        // The dialog is captured inside the wait; it ends once the fragment exists and its view is
        // created.
        waitFor("the eclipse dialog") {
            dialog = home.supportFragmentManager.findFragmentByTag("EclipseDialogFragment") as EclipseDialogFragment?
            dialog?.view != null
        }
        val d = dialog!!
        assertEquals(listOf("Total solar eclipse", "Ana Rojas", "Solar astronomer", "The Moon will cover the Sun for two minutes."),
                listOf(d.tvTitle, d.tvAuthor, d.tvOccupancies, d.tvHeadline).map { it.text.toString() })
        assertTrue(d.tvStory.text.toString().startsWith("During totality the sky darkens and the solar corona appears."))
        // The dialog shows the same date as the home card and a countdown within 60 s of it.
        assertEquals(f.tvDateAstronomical.text.toString(), d.tvDate.text.toString())
        assertEquals(countdown(f.tvDays, f.tvHours, f.tvMinutes, f.tvSeconds).toDouble(),
                countdown(d.tvDays, d.tvHours, d.tvMinutes, d.tvSeconds).toDouble(), 60.0)

        d.requireView().findViewById<View>(R.id.btnBack)!!.performClick()
        // The back button removes the dialog fragment.
        waitFor("the dialog to close") { home.supportFragmentManager.findFragmentByTag("EclipseDialogFragment") == null }
    }

    @Test
    fun newsBlockListsTheNewsAndOpensTheirLinks() {
        val home = home()
        (top(home) as HomeFragment).llNotices.performClick()
        val notices = shown<NoticesFragment>(home)
        assertEquals(listOf(listOf("New dark-sky reserve declared"), listOf("A comet will be visible next month")), rows(notices.rvNotices))
        // The second news item opens an ACTION_VIEW link to its page.
        row(notices.rvNotices, 1).performClick()
        val link = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertTrue(link.dataString!!, link.dataString!!.endsWith("/pages/news-2"))

        // with no installed app for the link, the tap opens nothing and the screen stays
        shadowOf(app).checkActivities(true)
        // With checkActivities on, a start with no matching app is not recorded, so nothing is
        // started and home keeps running.
        row(notices.rvNotices, 0).performClick()
        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertFalse(home.isFinishing)
    }

    @Test
    fun newsListComesBackWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        (top(loaded(controller.get())) as HomeFragment).llNotices.performClick()
        shown<NoticesFragment>(controller.get())
        val notices = controller.recreate().get().supportFragmentManager.fragments.filterIsInstance<NoticesFragment>().single()
        assertEquals(listOf(listOf("New dark-sky reserve declared"), listOf("A comet will be visible next month")), rows(notices.rvNotices))
    }

    @Test
    fun failuresEndTheScreenWithTheMatchingErrorVariant() {
        val home = home()
        (top(home) as HomeFragment).homePresenter.getCollection(42)
        var error = nextStarted(home)
        assertTrue(home.isFinishing)
        assertEquals(ErrorCustomActivity::class.java.name, error.component!!.className)
        assertEquals(ErrorCustomActivity.ERROR_404, error.getStringExtra("type"))

        // With the server stopped, a new home screen can't load, finishes and opens the error
        // screen with ERROR_CONNECTION.
        server!!.stop()
        val offline = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        error = nextStarted(offline)
        assertTrue(offline.isFinishing)
        assertEquals(ErrorCustomActivity.ERROR_CONNECTION, error.getStringExtra("type"))
    }
}
