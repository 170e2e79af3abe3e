/*
 * Robolectric tests that drive the home screen's "See all" buttons into the collection screen.
 * They check its title and rows, the paging that stops when no next page remains, the restore
 * after the activity is recreated, and two collection requests made back to back. seeAll taps a
 * category row's button and returns the home activity with the collection fragment then shown, so
 * each test starts from a loaded collection. Screen lookups and waits come from BrowseTest.
 */
package cl.lfi.cmo.ui.modules.collections

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lfi.cmo.BrowseTest
import cl.lfi.cmo.R
import cl.lfi.cmo.ui.modules.content.activity.ContentActivity
import cl.lfi.cmo.ui.modules.home.HomeActivity
import cl.lfi.cmo.ui.modules.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CollectionJobsTest : BrowseTest() {

    /**
     * position picks the home category row. The progress overlay must already be visible right
     * after the click, so the collection fragment appears only once the request answers, and
     * shown(home) waits for it.
     */
    private fun seeAll(position: Int): Pair<HomeActivity, CollectionsFragment> {
        val home = home()
        val f = top(home) as HomeFragment
        row(f.rvCategories, position).findViewById<View>(R.id.btnSeeAll)!!.performClick()
        assertEquals(View.VISIBLE, f.flProgress.visibility)
        return home to shown(home)
    }

    @Test
    fun seeAllOpensTheCollection() {
        val (home, collection) = seeAll(1)
        assertEquals("Stars and Nebulae", collection.tvTitle.text.toString())
        // rows gives each row's texts as a list; every row of this collection holds one text.
        assertEquals(listOf(listOf("Orion Nebula"), listOf("Betelgeuse"), listOf("Southern Cross")), rows(collection.rvCategories))
        // Tapping the second card starts ContentActivity with all three titles of the collection
        // and position 1, so the pager opens on the tapped item.
        row(collection.rvCategories, 1).findViewById<View>(R.id.card_view)!!.performClick()
        val content = shadowOf(home).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, content.component!!.className)
        assertEquals(listOf("Orion Nebula", "Betelgeuse", "Southern Cross"), contentTitles(content))
        assertEquals(1, content.getIntExtra("position", -1))
    }

    @Test
    fun scrollingToTheEndLoadsPagesUntilNextIsNull() {
        val (_, collection) = seeAll(0)
        val list: RecyclerView = collection.rvCategories
        // With three items on the first page, scrolling to the last one asks for the next page;
        // the wait ends once The Moon is added (4 items) and the overlay is hidden again.
        list.scrollToPosition(2)
        waitFor("the second page") { list.adapter!!.itemCount == 4 && collection.flProgress.visibility == View.GONE }
        assertEquals(listOf("Jupiter", "Saturn's rings", "Mars", "The Moon"), rows(list).map { it[0] })
        assertEquals(null, collection.collectionResponse!!.next)

        // Reaching the end again must not load more: next is null, so page stays at 2 and the
        // overlay stays hidden.
        list.scrollToPosition(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, collection.page)
        assertEquals(View.GONE, collection.flProgress.visibility)
    }

    @Test
    fun collectionComesBackWhenTheActivityIsRecreated() {
        // A controller, unlike home(), allows recreate() later in the test.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        row((top(loaded(controller.get())) as HomeFragment).rvCategories, 1).findViewById<View>(R.id.btnSeeAll)!!.performClick()
        shown<CollectionsFragment>(controller.get())
        // single() fails unless exactly one CollectionsFragment was restored in the new activity.
        val collection = controller.recreate().get().supportFragmentManager.fragments.filterIsInstance<CollectionsFragment>().single()
        // The collection opened from row 1 carries id 2.
        assertEquals(listOf("Stars and Nebulae", "2"), listOf(collection.tvTitle.text.toString(), collection.idCollection.toString()))
        assertEquals(listOf(listOf("Orion Nebula"), listOf("Betelgeuse"), listOf("Southern Cross")), rows(collection.rvCategories))
    }

    @Test
    fun twoOverlappingRequestsEachOpenTheirOwnCollection() {
        val home = home()
        val presenter = (top(home) as HomeFragment).homePresenter
        // Two requests without waiting between them; the sleep lets both answers arrive before the
        // first screen is pushed.
        presenter.getCollection(1)
        presenter.getCollection(2)
        Thread.sleep(500) // both answers in before the first one's screen replaces the home
        // Each answer must push its own fragment, so the back stack holds 2 entries.
        waitFor("both collections") { home.supportFragmentManager.backStackEntryCount == 2 }
        repeat(2) {
            val collection = shown<CollectionsFragment>(home)
            // The order isn't fixed, so each shown fragment's title is looked up by its own
            // idCollection; onBackPressed then uncovers the other one.
            assertEquals(mapOf(1 to "Solar System", 2 to "Stars and Nebulae")[collection.idCollection], collection.tvTitle.text.toString())
            home.onBackPressed()
        }
    }
}
