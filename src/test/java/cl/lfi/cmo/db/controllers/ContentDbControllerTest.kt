/*
 * Exercises ContentDbController on a real DbHelper database under Robolectric: insert, read back,
 * filters, updates, deletes, and a check made while a list query is open. Observable results go
 * through the local get(), which subscribes and runs the main looper until a value arrives;
 * contentExists, hasSaved and hasDownloaded return plain booleans and are called directly.
 */
package cl.lfi.cmo.db.controllers

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import cl.lfi.cmo.AppTest
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.Observable

/** The rules of the stored contents that saving, downloading and their lists rest on. */
@RunWith(RobolectricTestRunner::class)
class ContentDbControllerTest : AppTest() {
    private val db = ContentDbController(DbHelper(RuntimeEnvironment.getApplication()))

    /** The result, delivered on the main looper as the app receives it. */
    private fun <T> Observable<T>.get(): T {
        var value: T? = null
        subscribe { value = it }
        // A null value never counts as arrived, so an Observable that emits null fails after
        // waitFor's ten-second limit.
        waitFor("the database") { value != null }
        return value!!
    }

    private fun content(id: Int) = Content(id, "Solar System", "Title $id", "Text", "http://host/$id.png", null, null, null)

    private fun ids(saved: Boolean = false, downloaded: Boolean = false) =
            db.getContents(saved, downloaded).get().map { it.id }.sorted()

    @Test
    fun insertKeepsTheFirstRowOfAnIdAndReadsItBack() {
        val observatory = Content(1, null, "Observatory", "Text", "http://host/1.png", null, "", "c")
        // With no flags addContent stores the row as saved and not downloaded, as the checks below
        // show.
        assertTrue(db.addContent(observatory).get().success)
        // A second insert of id 1 fails and leaves the first row unchanged.
        assertFalse(db.addContent(content(1), false, "/files/1.jpg").get().success)
        // The null collection and null image path come back as empty strings.
        assertEquals(listOf(observatory.copy(collection = "", imagePath = "")), db.getContents().get())
        assertTrue(db.contentExists(observatory))
        assertTrue(db.hasSaved(observatory))
        assertFalse(db.hasDownloaded(observatory))
    }

    @Test
    fun filtersPickSavedOrDownloadedRows() {
        db.addContent(content(1)).get()
        // The second argument sets saved and the third the image path: row 2 ends up downloaded
        // only, row 3 both.
        db.addContent(content(2), false, "/files/2.jpg").get()
        db.addContent(content(3), true, "/files/3.jpg").get()
        assertEquals(listOf(1, 2, 3), ids())
        assertEquals(listOf(1, 3), ids(saved = true))
        assertEquals(listOf(2, 3), ids(downloaded = true))
    }

    @Test
    fun updateChangesOnlyTheGivenColumnAndAnEmptyPathClearsIt() {
        val c = content(1)
        db.addContent(c).get()
        db.updateContent(c, "/files/1.jpg").get()
        assertEquals("/files/1.jpg", db.getContents(downloaded = true).get().single().imagePath)
        assertTrue(db.hasSaved(c))

        db.updateContent(c, saved = false).get()
        assertFalse(db.hasSaved(c))
        assertTrue(db.hasDownloaded(c))
        assertEquals(listOf<Int>(), ids(saved = true))

        // An empty path clears the downloaded state for both hasDownloaded and the downloaded
        // filter.
        db.updateContent(c, "").get()
        assertFalse(db.hasDownloaded(c))
        assertEquals(listOf<Int>(), ids(downloaded = true))
        db.updateContent(c, saved = true).get()
        assertEquals(listOf(1), ids(saved = true))
    }

    @Test
    fun deleteRemovesTheRowAndChecksOfMissingRowsAreFalse() {
        db.addContent(content(1), true, "/files/1.jpg").get()
        db.addContent(content(2)).get()
        db.deleteContent(content(1)).get()
        assertEquals(listOf(2), ids())
        assertFalse(db.contentExists(content(1)))
        assertFalse(db.hasSaved(content(1)))
        assertFalse(db.hasDownloaded(content(1)))
    }

    @Test
    fun aCheckWhileAListIsReadLeavesTheSharedDatabaseOpen() {
        var overlap = false
        lateinit var shared: ContentDbController
        // The list's query is open when a check from another screen runs on the same helper.
        shared = ContentDbController(DbHelper(RuntimeEnvironment.getApplication(), SQLiteDatabase.CursorFactory { _, driver, table, query ->
            if (overlap) { overlap = false; assertFalse(shared.contentExists(content(2))) }
            SQLiteCursor(driver, table, query)
        }))
        shared.addContent(content(1)).get()
        overlap = true
        // The list still reads back, so the nested check did not close the database under it.
        assertEquals(listOf(1), shared.getContents().get().map { it.id })
    }
}
