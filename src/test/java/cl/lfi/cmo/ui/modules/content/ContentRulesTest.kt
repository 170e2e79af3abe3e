package cl.lfi.cmo.ui.modules.content

import android.graphics.Bitmap
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.db.DbHelper
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.modules.content.fragment.ContentPresenter
import cl.lfi.cmo.ui.modules.content.fragment.ContentView
import cl.lfi.cmo.utils.FileUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import java.io.File

/** The save toggle of the content dialog and the offline store of a downloaded image. */
@RunWith(RobolectricTestRunner::class)
class ContentRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = ContentDbController(DbHelper(app))

    // The database work runs at once on the test thread: the controller closes its shared handle
    // after each call, so a check from the main thread must not overlap a write on another thread.
    @Before
    fun immediate() = RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }

    /**
     * Puts the IO scheduler back for the tests that follow.
     */
    @After
    fun reset() = RxJavaHooks.reset()

    /** Records the save states the presenter shows. */
    class SaveStates : ContentView, ArrayList<Boolean>() {
        override fun saveActive(active: Boolean) { add(active) }
        override fun downloadActive(active: Boolean) {}
        override fun successDelete() {}
        override fun saveInGallery() {}
        override fun saveOfflineGallery() {}
        override fun failureDownload() {}
        override fun imageExist(content: Content) {}
        override fun showImageInGallery(path: String) {}
        override fun successDownload() {}
    }

    @Test
    fun savedContentInsertsSetsOrClearsTheSavedFlag() {
        val presenter = ContentPresenter(db)
        val states = SaveStates()
        presenter.attachView(states)
        val downloaded = Content(1, "Solar System", "Jupiter", "Text", "http://host/1.png", null, null, null)
        // Content 1 is first stored as downloaded but not saved, with a file path.
        db.addContent(downloaded, false, "/files/imagen-1.jpg").subscribe()
        val fresh = downloaded.copy(id = 2)
        // The first call saves the existing row and the second clears it. Content 2 has no row
        // yet, so it is added as saved.
        val saved = listOf(downloaded, downloaded, fresh).map { presenter.savedContent(it); db.hasSaved(it) }
        assertEquals(listOf(true, false, true), saved)
        // After each call the view is told the same state the database holds.
        assertEquals(saved, states)
        // Clearing the saved flag keeps the download.
        assertTrue(db.hasDownloaded(downloaded))
    }

    @Test
    fun storeImageOfflineWritesTheAppFileAndReturnsItsPath() {
        val image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val path = FileUtil.storeImage(app, "imagen-7", image, false)
        // The image goes to <filesDir>/<name>.jpg and that absolute path is returned.
        assertEquals(File(app.filesDir, "imagen-7.jpg").absolutePath, path)
        assertTrue(File(path).length() > 0)
        // A name whose folder does not exist returns "" and does not throw.
        assertEquals("", FileUtil.storeImage(app, "missing/imagen-7", image, false))
    }
}
