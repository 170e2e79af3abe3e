/*
 * Robolectric tests of the community screens: opening a scientist from the home row or from the
 * full community list, the scientist's tabs with their titles and font, the video and event taps
 * inside them, and the restore after recreation. The last test builds ScientificPagerAdapter
 * directly and checks which tabs it offers for given numbers of videos and events. Shared helpers
 * from BrowseTest open the home screen and wait for the screen on top.
 */
package cl.lfi.cmo.ui.modules.community

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cl.lfi.cmo.BrowseTest
import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.data.models.ScientistVideo
import cl.lfi.cmo.data.responses.ScientistResponse
import cl.lfi.cmo.ui.modules.events.detail.EventDetailFragment
import cl.lfi.cmo.ui.modules.home.HomeActivity
import cl.lfi.cmo.ui.modules.home.HomeFragment
import cl.lfi.cmo.ui.modules.scientific.bio.BioFragment
import cl.lfi.cmo.ui.modules.scientific.events.EventsCommunityFragment
import cl.lfi.cmo.ui.modules.scientific.main.ScientificFragment
import cl.lfi.cmo.ui.modules.scientific.main.adapters.ScientificPagerAdapter
import cl.lfi.cmo.ui.modules.scientific.video.VideoCommunityFragment
import cl.lfi.cmo.ui.modules.videoYoutube.VideoYoutubeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest : BrowseTest() {

    @Test
    fun communityAndScientistScreens() {
        val home = home()
        // Row 0 of the home community row opens that scientist directly.
        row((top(home) as HomeFragment).rvCommunity, 0).performClick()
        assertEquals("Ana Rojas", shown<ScientificFragment>(home).tvName.text.toString())
        home.onBackPressed()

        // A click on the recycler view itself, not on a row, opens the full CommunityFragment.
        shown<HomeFragment>(home).rvCommunity.performClick()
        val community = shown<CommunityFragment>(home)
        // The adapter is set only once the scientists have arrived.
        waitFor("the scientists") { community.rvCommunity.adapter != null }
        assertEquals(listOf(listOf("Ana Rojas", "Solar astronomer"), listOf("Tomás Vidal", "Radio astronomer")), rows(community.rvCommunity))
        row(community.rvCommunity, 1).performClick()

        val scientist = shown<ScientificFragment>(home)
        assertEquals("Tomás Vidal", scientist.tvName.text.toString())
        waitFor("the tabs") { scientist.tabLayout.tabCount == 3 }
        // The TabLayout's first child holds the tab views; each tab view has exactly one TextView,
        // picked out with filterIsInstance and single().
        val tabs = scientist.tabLayout.getChildAt(0) as ViewGroup
        val titles = (0 until 3).map { tab -> (0 until (tabs.getChildAt(tab) as ViewGroup).childCount)
                .map { (tabs.getChildAt(tab) as ViewGroup).getChildAt(it) }.filterIsInstance<TextView>().single() }
        // Both sides are uppercased, so the check holds whether or not the tab shows its title in
        // capitals.
        assertEquals(listOf(R.string.bio, R.string.videos, R.string.events).map { app.getString(it).uppercase() },
                titles.map { it.text.toString().uppercase() })
        // Every title must use the typeface created from the Chilena-Bold.otf font file.
        titles.forEach { assertTrue(shadowOf(it.typeface).fontDescription.familyName.endsWith("Chilena-Bold.otf")) }

        // Page 1 is the videos tab; its fragment lives in the scientist fragment's
        // childFragmentManager, since that fragment hosts the pager.
        scientist.pager.currentItem = 1
        val videos = scientist.childFragmentManager.fragments.filterIsInstance<VideoCommunityFragment>().single()
        assertEquals(listOf(listOf("Listening to the sky")), rows(videos.rvVideos))
        row(videos.rvVideos, 0).findViewById<View>(R.id.imageView)!!.performClick()
        val video = shadowOf(home).nextStartedActivity
        assertEquals(VideoYoutubeActivity::class.java.name, video.component!!.className)
        // The player gets the URL of the video's page in its "url" extra.
        assertTrue(video.getStringExtra("url")!!.endsWith("/pages/video-2-1"))

        scientist.pager.currentItem = 2
        // The events tab is usable only after its view exists, which may come after the page
        // switch.
        waitFor("the events tab") { scientist.childFragmentManager.fragments.any { it is EventsCommunityFragment && it.view != null } }
        val events = scientist.childFragmentManager.fragments.filterIsInstance<EventsCommunityFragment>().single()
        // it[2] is the third text of an event row, its title.
        assertEquals(listOf("Radio sky night", "Open day at the array"), rows(events.rvEvents).map { it[2] })
        row(events.rvEvents, 0).performClick()
        assertEquals("Radio sky night", shown<EventDetailFragment>(home).tvTitle.text.toString())
    }

    @Test
    fun scientistAndItsTabsComeBackWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        row((top(loaded(controller.get())) as HomeFragment).rvCommunity, 1).performClick()
        val before = shown<ScientificFragment>(controller.get())
        waitFor("the tabs") { before.tabLayout.tabCount == 3 }
        // The videos tab is selected before recreation, so the restore must bring back every tab
        // fragment, not just the visible one.
        before.pager.currentItem = 1
        val scientist = controller.recreate().get().supportFragmentManager.fragments.filterIsInstance<ScientificFragment>().single()
        assertEquals("Tomás Vidal", scientist.tvName.text.toString())
        waitFor("the tabs") { scientist.tabLayout.tabCount == 3 }
        val tabs = scientist.childFragmentManager.fragments
        assertEquals("Tomás maps cold gas between the stars with radio antennas.",
                tabs.filterIsInstance<BioFragment>().single().tvBiography.text.toString().trim())
        assertEquals(listOf(listOf("Listening to the sky")), rows(tabs.filterIsInstance<VideoCommunityFragment>().single().rvVideos))
        assertEquals(listOf("Radio sky night", "Open day at the array"),
                rows(tabs.filterIsInstance<EventsCommunityFragment>().single().rvEvents).map { it[2] })
    }

    @Test
    fun onlyNonEmptyListsGetATab() {
        // The activity is not set up; only its fragment manager is needed to build the adapter.
        val fragments = Robolectric.buildActivity(FragmentActivity::class.java).get().supportFragmentManager
        val event = Event(1, "", "", "", "")
        val video = ScientistVideo("", "", "")
        // Each pair is (videos, events). ScientistResponse takes the events list before the videos
        // list, so (2, 3) builds 3 events and 2 videos.
        val tabs = listOf(0 to 0, 1 to 0, 0 to 1, 2 to 3).map { (videos, events) ->
            val response = ScientistResponse(1, ArrayList(List(events) { event }), ArrayList(List(videos) { video }), "")
            val adapter = ScientificPagerAdapter(fragments, response, app)
            (0 until adapter.count).map { adapter.getItem(it).javaClass to adapter.getPageTitle(it) }
        }
        val bio = BioFragment::class.java to app.getString(R.string.bio)
        val videos = VideoCommunityFragment::class.java to app.getString(R.string.videos)
        val events = EventsCommunityFragment::class.java to app.getString(R.string.events)
        // Bio is always the first tab; the videos and events tabs follow only when their list is
        // non-empty, so (0, 0) gives one tab and (2, 3) gives all three.
        assertEquals(listOf(listOf(bio), listOf(bio, videos), listOf(bio, events), listOf(bio, videos, events)), tabs)
    }
}
