/*
 * Robolectric tests that open content from the home screen and check the content pager, its
 * progress dots, and the "see more" drag that slides a page into ContentDialogFragment. They also
 * cover saving from the dialog and from cards, downloading offline or to the gallery and deleting
 * again, a failed download, and the restore of page, dialog and chooser after recreation. The
 * private helpers chain together: row finds a home collection row, card waits for a laid-out card
 * in it, openCard taps it and starts the ContentActivity that was launched, and page, dots,
 * seeMore and dialog read that activity. The ContentDbController field is checked after each UI
 * step to confirm the saved and downloaded flags actually reached the database.
 */
package cl.lfi.cmo.ui.modules.content

import android.app.ProgressDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cl.lfi.cmo.AppTest
import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.db.DbHelper
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.modules.banner.BannerFragment
import cl.lfi.cmo.ui.modules.content.activity.ContentActivity
import cl.lfi.cmo.ui.modules.content.dialogFragment.ContentDialogFragment
import cl.lfi.cmo.ui.modules.content.dialogFragment.GalleryDialogFragment
import cl.lfi.cmo.ui.modules.content.fragment.ContentFragment
import cl.lfi.cmo.ui.modules.content.fragment.ContentView
import cl.lfi.cmo.ui.modules.content.fragment.adapters.ProgressAdapter
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment
import cl.lfi.cmo.ui.modules.home.HomeActivity
import cl.lfi.cmo.ui.modules.home.HomeFragment
import cl.lfi.cmo.ui.modules.home.adapters.CollectionsAdapter
import cl.lfi.cmo.ui.modules.home.adapters.contents.ContentsViewHolder
import cl.lfi.cmo.utils.Preferences
import com.gohn.parallaxviewpager.ParallaxViewPager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** The content pager and dialog, saving, downloading and the progress dialog of a download. */
@RunWith(RobolectricTestRunner::class)
class ContentJobsTest : AppTest() {
    /**
     * One application and database controller per test; tests read the saved and downloaded flags
     * through db.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val db = ContentDbController(DbHelper(app))

    /**
     * Runs before every test and marks the app as past its first run, so the app starts as on
     * later runs.
     */
    @Before
    fun laterRun() {
        Preferences(app).setIsFirst(false)
    }

    /** A content card of a list screen's recycler view, once laid out. */
    private fun card(rv: RecyclerView, pos: Int): ContentsViewHolder {
        // Holders exist only after layout, so the lookup is retried until the card at pos is
        // bound.
        waitFor("card $pos") { rv.findViewHolderForAdapterPosition(pos) != null }
        return rv.findViewHolderForAdapterPosition(pos) as ContentsViewHolder
    }

    /** The contents of a collection row of the home screen, once it is shown. */
    private fun row(home: HomeActivity, row: Int): RecyclerView {
        // The holder is assigned inside the wait lambda, hence the nullable var read after the
        // wait.
        var holder: RecyclerView.ViewHolder? = null
        waitFor("the home screen") {
            holder = home.findViewById<RecyclerView>(R.id.rvCategories)?.findViewHolderForAdapterPosition(row)
            holder != null
        }
        // A home row's holder holds its own recycler view of content cards.
        return (holder as CollectionsAdapter.ViewHolder).rvContents
    }

    private fun openCard(home: HomeActivity, row: Int, pos: Int): ContentActivity {
        // The card tap makes the home activity start an intent; start builds ContentActivity from
        // that intent.
        tap(card(row(home, row), pos).cardView)
        return start(nextStarted(home))
    }

    /** A click, then the main looper idles (ButterKnife takes one click per frame). */
    private fun tap(view: View) { view.performClick(); later(0) }

    /**
     * Moves the main looper clock forward by ms and runs the tasks that fall due; 0 runs only what
     * is already due.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Gets the fragment of the current page through the adapter's instantiateItem for the pager's
     * current position.
     */
    private fun page(activity: ContentActivity): ContentFragment =
            activity.pager.adapter!!.instantiateItem(activity.pager, activity.pager.currentItem) as ContentFragment

    /** Touch events at the given heights, 10 ms apart: down, moves, up. */
    private fun touch(view: View, vararg ys: Float) {
        // All events share the down time t and are stamped 10 ms apart at x = 10. Two heights give
        // a down and an up, and one height gives only a down.
        val t = SystemClock.uptimeMillis()
        ys.forEachIndexed { i, y ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; ys.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, 10f, y, 0))
        }
    }

    /** The dot row, "o" for a lit dot. */
    private fun dots(activity: ContentActivity): String {
        // Pending dot updates are run first. A dot counts as lit when its ColorDrawable colour
        // equals progress_active, so "oo." means page 1 of 3.
        later(0)
        return (0 until activity.progressAdapter.itemCount).joinToString("") {
            val dot = (activity.rvProgress.findViewHolderForAdapterPosition(it) as ProgressAdapter.ViewHolder).vProgress
            if ((dot.background as ColorDrawable).color == app.getColor(R.color.progress_active)) "o" else "."
        }
    }

    /**
     * A null result means no content dialog is showing.
     */
    private fun dialog(activity: FragmentActivity) =
            activity.supportFragmentManager.findFragmentByTag("ContentDialogFragment") as ContentDialogFragment?

    private fun seeMore(activity: ContentActivity): ContentDialogFragment {
        // A down and an up at the same height with no movement in between; 300 ms later the dialog
        // is expected to be shown.
        touch(page(activity).llSeeMore, 500f, 500f)
        later(300)
        return dialog(activity)!!
    }

    private fun menu(home: HomeActivity, id: Int): RecyclerView {
        // performIdentifierAction returns true only when the toolbar menu handled the item; the
        // wait ends when the container no longer holds the home fragment.
        assertTrue(find<Toolbar>(home, R.id.toolbar).menu.performIdentifierAction(id, 0))
        waitFor("the list") { home.supportFragmentManager.findFragmentById(R.id.container) !is HomeFragment }
        later(0)
        // The saved screen lists in rvSaveds and the downloads screen in rvDownloads.
        return home.supportFragmentManager.findFragmentById(R.id.container)!!.view!!.findViewById<RecyclerView>(
                if (id == R.id.btnSaved) R.id.rvSaveds else R.id.rvDownloads)!!
    }

    /**
     * Resource id of tvSave's left drawable, which tells the saved icon from the unsaved one.
     */
    private fun icon(view: TextView) = shadowOf(view.compoundDrawables[0]).createdFromResId

    @Test
    fun contentPagerFollowsSwipesAndSeeMoreSlidesToTheDialog() {
        val home = home()
        // Row 0 card 1 is the second of three contents, so the pager opens on item 1 with two dots
        // lit.
        val content = openCard(home, 0, 1)
        assertEquals(1, content.pager.currentItem)
        assertEquals(listOf("Solar System", "Saturn's rings", "See more"), texts(page(content).view!!))
        assertEquals(View.VISIBLE, content.rvProgress.visibility)
        assertEquals("oo.", dots(content))
        content.pager.currentItem = 0
        assertEquals("o..", dots(content))
        content.pager.currentItem = 2
        assertEquals("ooo", dots(content))

        val fragment = page(content)
        // A drag downward (300 to 500) must not open the dialog; the upward drag (500 to 300)
        // slides the content to translationY 1000, hides the close button and shows the dialog.
        touch(fragment.llSeeMore, 300f, 400f, 500f)
        later(400)
        assertNull(dialog(content))
        touch(fragment.llSeeMore, 500f, 400f, 300f)
        later(400)
        assertEquals(1000f, fragment.llContent.translationY)
        assertEquals(View.GONE, fragment.ivClose.visibility)
        val dialog = dialog(content)!!
        assertEquals(listOf("Close", "Solar System", "Mars", "Its red colour comes from iron oxide dust covering the surface.",
                "Download", "Share", "Save"), texts(dialog.view!!))
        // Closing the dialog must undo the slide: translation back to 0 and the close button
        // visible again.
        tap(dialog.view!!.findViewById<View>(R.id.tvClose)!!)
        later(1000)
        assertNull(dialog(content))
        assertEquals(0f, fragment.llContent.translationY)
        assertEquals(View.VISIBLE, fragment.ivClose.visibility)

        // The page's close button finishes ContentActivity.
        tap(fragment.ivClose)
        assertTrue(content.isFinishing)

        // Content launched on its own through ContentActivity.launch has no collection pager, so
        // no dots are shown; both the page and the dialog show the label asserted below, and the
        // dialog hides tvInformation.
        val observatory = Content(201, null, "Mountain Observatory", "Research telescopes.", "", null, "", "c")
        val single = start<ContentActivity>(ContentActivity.launch(app, observatory))
        assertEquals(View.GONE, single.rvProgress.visibility)
        assertEquals("Science observatory", page(single).tvCollection.text.toString())
        val about = seeMore(single)
        assertEquals("Science observatory", about.tvCollection.text.toString())
        assertEquals(View.GONE, about.tvInformation.visibility)
    }

    @Test
    fun saveTogglesInTheDialogAndOnCardsAndSavedListsIt() {
        val home = home()
        val banners = find<ParallaxViewPager>(home, R.id.pager)
        waitFor("the banners") { banners.adapter != null }
        // Banner pages are selected one by one and the looper is run until the banner holding
        // content 101 is found; the sequence is lazy, so paging stops at the first match.
        val jupiter = (0 until banners.adapter!!.count).asSequence()
                .map { banners.currentItem = it; later(0); banners.adapter!!.instantiateItem(banners, it) as BannerFragment }
                .first { it.content!!.id == 101 }
        tap(jupiter.flGeneral)
        val content = start<ContentActivity>(nextStarted(home))
        assertEquals(View.GONE, content.rvProgress.visibility)
        val dialog = seeMore(content)
        assertEquals(View.VISIBLE, dialog.tvInformation.visibility)
        assertEquals("Four of its moons can be seen with binoculars.", dialog.tvInformation.text.toString())

        // Share starts an ACTION_SEND intent whose text ends with the content's path.
        tap(dialog.tvShare)
        val share = shadowOf(content).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/content/101/"))

        // Only the id is set; it is all this test needs for the db lookups.
        val j = Content(101, null, "", "", "", null, null, null)
        // Three taps toggle saved to true, false, true; each waits for the database before
        // checking the dialog icon.
        for (saved in listOf(true, false, true)) {
            tap(dialog.tvSave)
            waitFor("saved $saved") { db.hasSaved(j) == saved }
            assertEquals(if (saved) R.drawable.icon_guardaro_active else R.drawable.ic_saved, icon(dialog.tvSave))
        }

        val list = menu(home, R.id.btnSaved)
        val saved = card(list, 0)
        assertEquals("Jupiter", saved.tvSubTitle.text.toString())
        assertEquals(1, list.adapter!!.itemCount)
        // Unsaving from the saved list writes the database and switches the card's icon back to
        // ic_saved.
        tap(saved.ivSaved)
        waitFor("unsaved") { !db.hasSaved(j) }
        assertEquals(R.drawable.ic_saved, shadowOf(saved.ivSaved.drawable).createdFromResId)
        home.onBackPressed()
        val homeCard = card(row(home, 1), 0)
        // Row 1 card 0 of home is content 105. Its icon changes at once, before the write that the
        // next wait checks.
        tap(homeCard.ivSaved)
        assertEquals(R.drawable.icon_guardaro_active, shadowOf(homeCard.ivSaved.drawable).createdFromResId)
        waitFor("saved from home") { db.hasSaved(Content(105, null, "", "", "", null, null, null)) }
        val again = menu(home, R.id.btnSaved)
        assertEquals("Orion Nebula", card(again, 0).tvSubTitle.text.toString())
        // Jupiter was unsaved above, so the list now holds only the content saved from home.
        assertEquals(1, again.adapter!!.itemCount)
    }

    /** Download button, then a choice of the gallery dialog; returns the progress dialog then showing. */
    private fun download(content: ContentActivity, dialog: ContentDialogFragment, choice: Int): ProgressDialog {
        // The download button opens the gallery chooser; clicking a choice must show a progress
        // dialog at once.
        tap(dialog.tvDownload)
        val gallery = content.supportFragmentManager.findFragmentByTag("GalleryDialogFragment") as GalleryDialogFragment
        gallery.view!!.findViewById<View>(choice)!!.performClick()
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(progress.isShowing)
        return progress
    }

    private fun confirm() {
        // Accepts the latest alert dialog, the confirmation asked before a delete.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun downloadOfflineThenDeleteFromTheDialogAndFromDownloads() {
        val home = home()
        val content = openCard(home, 0, 0)
        val dialog = seeMore(content)
        val jupiter = Content(101, null, "", "", "", null, null, null)
        val file = File(app.filesDir, "imagen-101.jpg")
        // Saving first lets the end of the test check that deleting the download keeps the saved
        // flag.
        tap(dialog.tvSave)
        waitFor("saved") { db.hasSaved(jupiter) }
        assertEquals("Download", dialog.tvDownload.text.toString())
        // Round 1 downloads and then deletes; round 2 downloads again and stops, so the file
        // remains for the downloads list below.
        for (round in 1..2) {
            val progress = download(content, dialog, R.id.tvSaveOffline)
            waitFor("the download") { dialog.tvDownload.text.toString() == "Downloaded" }
            assertFalse(progress.isShowing)
            assertEquals("Contenido Descargado", ShadowToast.getTextOfLatestToast())
            // The offline copy is written to filesDir as imagen-101.jpg.
            assertTrue(file.length() > 0)
            waitFor("the path") { db.hasDownloaded(jupiter) }
            if (round == 2) break
            tap(dialog.tvDownload)
            confirm()
            waitFor("the delete") { dialog.tvDownload.text.toString() == "Download" }
            assertEquals("Contenido eliminado", ShadowToast.getTextOfLatestToast())
            assertFalse(file.exists())
            assertFalse(db.hasDownloaded(jupiter))
        }

        val list = menu(home, R.id.btnDownload)
        val card = card(list, 0)
        assertEquals("Jupiter", card.tvSubTitle.text.toString())
        assertEquals(View.VISIBLE, card.ivDelete.visibility)
        // The delete icon on a downloads card asks for confirmation, then removes the file and the
        // download flag; the list empties and its empty view shows.
        tap(card.ivDelete)
        confirm()
        val empty = (home.supportFragmentManager.findFragmentById(R.id.container) as DownloadsFragment).llVoid
        waitFor("the empty list") { empty.visibility == View.VISIBLE }
        assertFalse(file.exists())
        assertFalse(db.hasDownloaded(jupiter))
        assertTrue(db.hasSaved(jupiter))
    }

    /** Stands in for the device's media store: each inserted image gets a row id. */
    class MediaProvider : ContentProvider() {
        /**
         * Counts inserts, so the first image inserted gets row 1, the id whose output stream is
         * registered in the gallery test. update reports 1 row, delete 0 rows, and query returns
         * no cursor.
         */
        var rows = 0
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?) = Uri.withAppendedPath(uri, "${++rows}")
        override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 1
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, where: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri) = "image/jpeg"
    }

    @Test
    fun downloadToGalleryOpensItThereAndAFailedDownloadChangesNothing() {
        // Registers the provider under the MediaStore authority, so the app's image insert goes to
        // it.
        Robolectric.buildContentProvider(MediaProvider::class.java).create(MediaStore.AUTHORITY)
        // The image bytes go to a file (a file descriptor of the provider can't be closed on this JVM).
        val stored = File(app.cacheDir, "media-1.jpg")
        // Only the URI of row 1 gets a stream, matching the first insert.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")) { FileOutputStream(stored) }
        val home = home()
        val content = openCard(home, 2, 0)
        val dialog = seeMore(content)
        var shownOn: Thread? = null
        // The dialog stays the presenter's view through delegation; only showImageInGallery is
        // overridden, to record the thread it runs on before calling on.
        dialog.contentPresenter.attachView(object : ContentView by dialog {
            override fun showImageInGallery(path: String) { shownOn = Thread.currentThread(); dialog.showImageInGallery(path) }
        })
        download(content, dialog, R.id.tvSaveGallery)
        val view = nextStarted(content)
        assertEquals(Looper.getMainLooper().thread, shownOn)
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("image/*", view.type)
        assertTrue(view.data.toString().startsWith("content://media/external"))
        waitFor("the download") { dialog.tvDownload.text.toString() == "Downloaded" }
        // The gallery download also stores the offline copy imagen-108.jpg and sends bytes into
        // the media row.
        assertTrue(File(app.filesDir, "imagen-108.jpg").exists())
        assertTrue(stored.length() > 0)

        tap(dialog.view!!.findViewById<View>(R.id.tvClose)!!)
        content.pager.currentItem = 1
        val andromeda = seeMore(content)
        // After the server stops, the download must fail: the progress dialog hides, the button
        // still reads Download, and neither the file nor a database row for content 109 exists.
        server!!.stop()
        val progress = download(content, andromeda, R.id.tvSaveOffline)
        waitFor("the failure") { !progress.isShowing }
        assertEquals("Download", andromeda.tvDownload.text.toString())
        assertFalse(File(app.filesDir, "imagen-109.jpg").exists())
        assertFalse(db.contentExists(Content(109, null, "", "", "", null, null, null)))
    }

    @Test
    fun pageDialogAndChooserComeBackAfterRecreationAndTheOldPageHearsNoMore() {
        val home = home()
        tap(card(row(home, 0), 0).cardView)
        // Building ContentActivity from the started intent gives a controller that can recreate
        // it.
        val controller = Robolectric.buildActivity(ContentActivity::class.java, nextStarted(home)).setup()
        val old = page(controller.get())
        // The gallery chooser is left open, so it has to survive the recreation.
        tap(seeMore(controller.get()).tvDownload)
        controller.recreate()
        // Gives the restored fragments time to be shown before they are read.
        later(1000)
        val content = controller.get()
        assertEquals(listOf("Solar System", "Jupiter", "See more"), texts(page(content).view!!))
        val dialog = dialog(content)!!
        assertEquals("Jupiter", dialog.tvTitle.text.toString())
        // A choice in the restored chooser must still reach the restored dialog and finish the
        // download.
        val gallery = content.supportFragmentManager.findFragmentByTag("GalleryDialogFragment") as GalleryDialogFragment
        gallery.view!!.findViewById<View>(R.id.tvSaveOffline)!!.performClick()
        waitFor("the download") { dialog.tvDownload.text.toString() == "Downloaded" }

        // the page of the destroyed screen no longer answers a closed dialog
        old.ivClose.visibility = View.GONE
        // The close button of the old page was hidden by hand. After the dialog closes, only the
        // new page's button turns visible again, so the dialog's close reaches only the live page.
        tap(dialog.view!!.findViewById<View>(R.id.tvClose)!!)
        later(1000)
        assertEquals(View.VISIBLE, page(content).ivClose.visibility)
        assertEquals(View.GONE, old.ivClose.visibility)
    }
}
