/*
 * Tests the search tab of a first-run home screen: category and popular lists, content search as
 * the user types, paging, and the lessons list a category opens. `search` builds home, optionally
 * from a caller's controller so the test can recreate it, waits for the lesson token, then
 * switches tabs and waits for both lists. The checks show which of the four views is visible for
 * each query. They also check that queries of three characters do not search, that each page is
 * requested once, that a reply to outdated text is dropped, and that failures still hide the
 * progress indicators.
 */
package cl.lfi.cmo.ui.modules.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lfi.cmo.BrowseTest
import cl.lfi.cmo.R
import cl.lfi.cmo.ui.modules.home.HomeActivity
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonActivity
import cl.lfi.cmo.ui.modules.lessons.list.LessonsFragment
import cl.lfi.cmo.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchJobsTest : BrowseTest() {

    /** The search tab of a first-run home, once the lesson token is stored and the categories are in. */
    private fun search(controller: ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java)): Pair<HomeActivity, SearchFragment> {
        val home = loaded(controller.setup().get())
        // Lesson requests need the token that home fetches on a first run, so nothing is tapped
        // until it is stored.
        waitFor("the lesson token") { Preferences(app).getLessonToken() != "" }
        // Position 2 of the bottom navigation is the search tab.
        home.bottomNavigation.getViewAtPosition(2)!!.performClick()
        val f = shown<SearchFragment>(home)
        waitFor("the categories") { f.rvCategories.adapter != null && f.rvPopular.adapter != null }
        return home to f
    }

    /**
     * Setting the text is what triggers the search; `until` states when its reply has been shown.
     */
    private fun type(f: SearchFragment, text: String, until: () -> Boolean) {
        f.etSearch.setText(text)
        waitFor("the answer to '$text'", until)
    }

    @Test
    fun searchFindsContentsAndOpensLessonsByCategory() {
        val (home, f) = search()
        assertEquals(listOf(listOf("The Solar System"), listOf("Stars")), rows(f.rvCategories))
        assertEquals(listOf(listOf("The planets"), listOf("The life of a star")), rows(f.rvPopular))

        // A matching query swaps the category list for the contents list.
        type(f, "nebula") { f.rvContents.visibility == View.VISIBLE }
        assertEquals(listOf("Orion Nebula"), rows(f.rvContents).map { it[0] })
        assertEquals(View.GONE, f.rvCategories.visibility)
        // A query with no match shows the empty view and hides the contents list.
        type(f, "dinosaur") { f.llVoid.visibility == View.VISIBLE }
        assertEquals(View.GONE, f.rvContents.visibility)
        // Clearing the text restores the lists right away, so there is nothing to wait for.
        type(f, "") { true }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
                listOf(f.rvCategories, f.rvPopular, f.rvContents, f.llVoid).map { it.visibility })

        row(f.rvCategories, 0).findViewById<View>(R.id.llParent)!!.performClick()
        // The category tap shows a progress dialog while the lessons load; it must be hidden once
        // the list is in.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val lessons = shown<LessonsFragment>(home)
        waitFor("the progress to hide") { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(listOf(listOf("The planets"), listOf("The Moon")), rows(lessons.rvCategories))
        row(lessons.rvCategories, 1).performClick()
        val lesson = nextStarted(home)
        assertEquals(LessonActivity::class.java.name, lesson.component!!.className)
    }

    @Test
    fun lessonsListComesBackWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java)
        val (_, f) = search(controller)
        row(f.rvCategories, 0).findViewById<View>(R.id.llParent)!!.performClick()
        shown<LessonsFragment>(controller.get())
        // `single()` checks that recreation restored exactly one lessons fragment with its rows.
        val lessons = controller.recreate().get().supportFragmentManager.fragments.filterIsInstance<LessonsFragment>().single()
        assertEquals(listOf(listOf("The planets"), listOf("The Moon")), rows(lessons.rvCategories))
    }

    @Test
    fun moreThanThreeCharactersSearchAndPagingStopsAtTheLastPage() {
        val (_, f) = search()
        // Three characters leave the categories shown and start no loading, while a fourth hides
        // them and shows the loading view immediately.
        f.etSearch.setText("neb")
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(f.rvCategories, f.loadingView).map { it.visibility })
        f.etSearch.setText("nebu")
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(f.rvCategories, f.loadingView).map { it.visibility })
        waitFor("the results") { f.rvContents.visibility == View.VISIBLE }
        assertEquals(listOf("Orion Nebula"), rows(f.rvContents).map { it[0] })

        // The query includes a space and must report six results in all, more than the first page
        // holds.
        type(f, "he s") { f.rvContents.visibility == View.VISIBLE && f.searchResponse!!.count == 6 }
        // Scrolling into the list fetches the next page; after it `next` is null and all six rows
        // are present.
        f.rvContents.scrollToPosition(2)
        waitFor("the second page") { f.rvContents.adapter!!.itemCount == 6 && f.searchResponse!!.next == null }
        assertEquals(2, f.page)
        // Reaching the last row after the last page must not request another page, so `page` stays
        // 2.
        f.rvContents.scrollToPosition(5)
        waitFor("the last row") { f.rvContents.findViewHolderForAdapterPosition(5) != null }
        assertEquals(2, f.page)
        assertEquals(6, f.rvContents.adapter!!.itemCount)
    }

    /** What the list does on each scroll step: its scroll listeners told of a move. */
    private fun scrolled(list: RecyclerView) {
        // `mScrollListeners` is a private field of `RecyclerView`, read by reflection so the
        // listeners can be called without real scrolling.
        @Suppress("UNCHECKED_CAST")
        val listeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
                .get(list) as List<RecyclerView.OnScrollListener>
        // The list is copied first, so a listener that adds or removes listeners during the call
        // does not break the loop. A 10-pixel downward move is reported each time.
        listeners.toList().forEach { it.onScrolled(list, 0, 10) }
    }

    @Test
    fun eachPageIsAskedOnceAndAnOutdatedSearchShowsNothing() {
        val (_, f) = search()
        // "neb" is set before the "nebula" reply arrives; the late reply must not show, so the
        // categories stay up and the contents stay hidden.
        f.etSearch.setText("nebula")
        f.etSearch.setText("neb")
        Thread.sleep(500)
        waitFor { true }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(f.rvCategories, f.rvContents).map { it.visibility })

        // three pages: the list's first layout asks for the second one
        type(f, "the ") { f.page == 2 && f.loadingView.visibility == View.GONE }
        // One large scroll and two extra scroll callbacks all come while page 3 may still be
        // loading; three pages and nine rows show it was requested once.
        f.rvContents.scrollBy(0, 10_000)
        repeat(2) { scrolled(f.rvContents) }
        waitFor("the third page") { f.searchResponse!!.next == null }
        Thread.sleep(500)
        waitFor { true }
        assertEquals(3, f.page)
        assertEquals(9, f.rvContents.adapter!!.itemCount)
    }

    @Test
    fun failedSearchesAndLessonsHideTheirProgress() {
        val (_, f) = search()
        type(f, "the ") { f.page == 2 && f.loadingView.visibility == View.GONE }
        // With the server stopped, the next page request fails. The loading view shows at once,
        // hides after the failure, and the page count stays 2.
        server!!.stop()
        f.rvContents.scrollBy(0, 10_000)
        assertEquals(View.VISIBLE, f.loadingView.visibility)
        waitFor("the failed page") { f.loadingView.visibility == View.GONE }
        assertEquals(2, f.page)

        f.etSearch.setText("")
        // The category tap also fails, and its progress dialog must still close.
        row(f.rvCategories, 0).findViewById<View>(R.id.llParent)!!.performClick()
        waitFor("the progress to hide") { !ShadowDialog.getLatestDialog().isShowing }
        // A new search after the failures must end with the loading view hidden.
        type(f, "nebula") { f.loadingView.visibility == View.GONE }
    }
}
