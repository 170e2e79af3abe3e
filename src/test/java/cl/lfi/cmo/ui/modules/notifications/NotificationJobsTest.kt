/*
 * Checks the notifications tab of the home screen against the test server: the rows and their age
 * texts, the upcoming events section, and where a tap leads. A content notification starts the
 * content activity; a collection notification pushes a collection fragment inside home. Two
 * collection requests made back to back must each show their own collection. The last two tests
 * call `convertDate` of the adapter directly, once with text it cannot parse and once with a UTC
 * timestamp under a non-UTC default zone.
 */
package cl.lfi.cmo.ui.modules.notifications

import android.view.View
import cl.lfi.cmo.BrowseTest
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import cl.lfi.cmo.ui.modules.collections.CollectionsFragment
import cl.lfi.cmo.ui.modules.content.activity.ContentActivity
import cl.lfi.cmo.ui.modules.notifications.adapters.NotificationsAdapter
import cl.lfi.cmo.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest : BrowseTest() {

    @Test
    fun notificationsOpenTheirContentOrCollection() {
        val home = home()
        // Position 3 of the bottom navigation is the notifications tab.
        home.bottomNavigation.getViewAtPosition(3)!!.performClick()
        val f = shown<NotificationsFragment>(home)
        // The adapter is attached only once the reply arrives, so its presence marks the data as
        // loaded.
        waitFor("the notifications") { f.rvNotifications.adapter != null }
        assertEquals(listOf(listOf("Orion Nebula", "Stars and Nebulae", "3 hours ago"), listOf("Galaxies", "2 days ago")),
                rows(f.rvNotifications))
        waitFor("the events section") { f.llEvents.visibility == View.VISIBLE }
        assertEquals(3, f.rvNextEvent.adapter!!.itemCount)

        // Row 0 points at a content item, so the tap starts a new activity instead of changing
        // fragments.
        row(f.rvNotifications, 0).performClick()
        val content = shadowOf(home).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, content.component!!.className)
        assertEquals(listOf("Orion Nebula"), contentTitles(content))

        // Row 1 points at a collection, which is shown inside home with its id kept on the
        // fragment.
        row(f.rvNotifications, 1).performClick()
        val collection = shown<CollectionsFragment>(home)
        assertEquals("Galaxies", collection.tvTitle.text.toString())
        assertEquals(listOf("Magellanic Clouds", "Andromeda Galaxy"), rows(collection.rvCategories).map { it[0] })
        assertEquals(3, collection.idCollection)

        // two overlapping requests: each collection keeps its own id
        f.notificationsPresenter.getCollection(2)
        f.notificationsPresenter.getCollection(3)
        // Both requests are in flight before either reply; the count of 3 is the collection opened
        // above plus these two.
        waitFor("both collections") { home.supportFragmentManager.backStackEntryCount == 3 }
        // Each pass maps the shown id to the title it must carry and then pops, so the check holds
        // in whichever order the replies arrived.
        repeat(2) {
            val shown = shown<CollectionsFragment>(home)
            assertEquals(mapOf(2 to "Stars and Nebulae", 3 to "Galaxies")[shown.idCollection], shown.tvTitle.text.toString())
            home.onBackPressed()
        }
    }

    @Test
    fun anUnreadableDateGivesNoText() {
        // An empty list and a listener that does nothing suffice, since only `convertDate` is
        // called.
        val adapter = NotificationsAdapter(arrayListOf(), Preferences(app), object : RecyclerViewGenericListener {
            override fun onClickViewAdapterPosition(view: View, position: Int) {}
        })
        // Text that cannot be parsed gives an empty string rather than an exception.
        assertEquals("", adapter.convertDate("yesterday"))
    }

    @Test
    fun aUtcDateGivesTheSameAgeInAnyTimeZone() {
        val zone = TimeZone.getDefault()
        // The zone is moved off UTC so that reading the timestamp as local time would shift the
        // age; `finally` restores it for the tests that follow.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Santiago"))
        try {
            val adapter = NotificationsAdapter(arrayListOf(), Preferences(app), object : RecyclerViewGenericListener {
                override fun onClickViewAdapterPosition(view: View, position: Int) {}
            })
            // Truncating to seconds gives an ISO form ending in "Z" with no fraction; 3 × 3600
            // seconds earlier must read "3 hours ago".
            assertEquals("3 hours ago", adapter.convertDate(Instant.now().minusSeconds(3 * 3600).truncatedTo(ChronoUnit.SECONDS).toString()))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
