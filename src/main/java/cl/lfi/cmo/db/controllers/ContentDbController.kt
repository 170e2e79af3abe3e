package cl.lfi.cmo.db.controllers

import android.content.ContentValues
import android.database.Cursor

import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.data.responses.ContentResponse
import cl.lfi.cmo.db.DbHelper
import cl.lfi.cmo.db.contracts.ContentContract

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Reads and writes rows of the content table. Every call uses the helper's one shared database
 * handle and leaves it open, since another call may be using it; cursors are closed before
 * returning.
 */
class ContentDbController(private val dbHelper: DbHelper) {

    /**
     * Store the content in database
     *
     * @param content to store in database
     * @return Observable with ContentResponse
     */
    fun addContent(
            content: Content,
            saved: Boolean = true,
            path: String? = null
    ): Observable<ContentResponse> {
        // The work runs on the io scheduler and the result is delivered on the Android main
        // thread, so subscribers may touch views directly.
        return Observable.fromCallable {
            val contentValues = ContentValues()
            contentValues.put(ContentContract.ContentEntry.ID, content.id)
            contentValues.put(ContentContract.ContentEntry.TITLE, content.title)
            // An empty collection is stored as NULL rather than as an empty string.
            if (content.collection.isNullOrEmpty())
                contentValues.putNull(ContentContract.ContentEntry.COLLECTION)
            else
                contentValues.put(ContentContract.ContentEntry.COLLECTION, content.collection)
            contentValues.put(ContentContract.ContentEntry.DESCRIPTION, content.description)
            contentValues.put(ContentContract.ContentEntry.IMAGE, content.image)
            // Without a path the row is stored with a NULL image path, which hasDownloaded reads
            // as not downloaded.
            if (path != null) {
                contentValues.put(ContentContract.ContentEntry.IMAGE_PATH, path)
            } else {
                contentValues.putNull(ContentContract.ContentEntry.IMAGE_PATH)
            }
            // The saved flag is stored as 1 or 0. getContents and hasSaved look for exactly 1.
            contentValues.put(ContentContract.ContentEntry.SAVED, if (saved) 1 else 0)
            if (content.information.isNullOrEmpty())
                contentValues.putNull(ContentContract.ContentEntry.INFORMATION)
            else
                contentValues.put(ContentContract.ContentEntry.INFORMATION, content.information)
            if (content.type.isNullOrEmpty())
                contentValues.putNull(ContentContract.ContentEntry.TYPE)
            else
                contentValues.put(ContentContract.ContentEntry.TYPE, content.type)
            val db = dbHelper.writableDatabase
            val result = db.insert(ContentContract.ContentEntry.TABLE_NAME, null, contentValues)

            // SQLiteDatabase.insert returns -1 when the row cannot be written, for example on a
            // duplicate key if id is constrained.
            val was_success = result != -1L
            ContentResponse(was_success, content)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Obtain the stored contents, optionally only saved or downloaded ones
     *
     * @param saved only return saved contents
     * @param downloaded only return contents with an image path
     * @return ArrayList<Content>
     */
    fun getContents(
            saved: Boolean = false,
            downloaded: Boolean = false
    ): Observable<ArrayList<Content>> {
        // When both flags are true, only the saved filter applies.
        return Observable.fromCallable {
            var query: String = "SELECT * FROM " + ContentContract.ContentEntry.TABLE_NAME
            // In SQL, NULL <> '' is not true, so the downloaded filter skips rows with a NULL path
            // as well as those with an empty one.
            if (saved) query += " WHERE saved=1"
            else if (downloaded) query += " WHERE image_path <> ''"

            val db = dbHelper.readableDatabase
            val result: Cursor = db.rawQuery(query, null)
            val content: ArrayList<Content> = ArrayList()

            // Column indexes are looked up once and reused for every row.
            val idIndex = result.getColumnIndex(ContentContract.ContentEntry.ID)
            val titleIndex = result.getColumnIndex(ContentContract.ContentEntry.TITLE)
            val collectionIndex = result.getColumnIndex(ContentContract.ContentEntry.COLLECTION)
            val descriptionIndex = result.getColumnIndex(ContentContract.ContentEntry.DESCRIPTION)
            val imageIndex = result.getColumnIndex(ContentContract.ContentEntry.IMAGE)
            val imagePathIndex = result.getColumnIndex(ContentContract.ContentEntry.IMAGE_PATH)
            val savedIndex = result.getColumnIndex(ContentContract.ContentEntry.SAVED)
            val informationIndex = result.getColumnIndex(ContentContract.ContentEntry.INFORMATION)
            val typeIndex = result.getColumnIndex(ContentContract.ContentEntry.TYPE)

            // Rows with a NULL collection, description, image, path, information or type come back
            // as empty strings. A NULL id would throw here.
            while (result.moveToNext()) {
                content.add(Content(
                        id = result.getString(idIndex).toInt(),
                        collection = result.getString(collectionIndex) ?: "",
                        title = result.getString(titleIndex),
                        description = result.getString(descriptionIndex) ?: "",
                        image = result.getString(imageIndex) ?: "",
                        imagePath = result.getString(imagePathIndex) ?: "",
                        information = result.getString(informationIndex) ?: "",
                        type = result.getString(typeIndex) ?: ""
                ))
            }
            // The cursor is closed after every row has been copied out.
            result.close()
            content
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Delete given content from Database
     *
     * @param content to delete in database
     * @return Observable with ContentResponse
     */
    fun deleteContent(
            content: Content
    ): Observable<ContentResponse> {
        return Observable.fromCallable {
            val db = dbHelper.writableDatabase
            val query = "DELETE FROM " + ContentContract.ContentEntry.TABLE_NAME + " WHERE id=" + content.id
            val result = db.compileStatement(query).executeUpdateDelete()

            // Success only when a row was deleted.
            val was_success = result > 0
            ContentResponse(was_success, content)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Update given content from Database
     *
     * @param content to update in database
     *
     * @return Observable with ContentResponse
     */
    fun updateContent(
            content: Content,
            path: String? = null,
            saved: Boolean? = null
    ): Observable<ContentResponse> {
        return Observable.fromCallable {
            val contentValues = ContentValues()
            if (path != null) {
                // An empty path clears the stored path to NULL. A null argument leaves the column
                // unchanged.
                if (path == "") {
                    contentValues.putNull(ContentContract.ContentEntry.IMAGE_PATH)
                } else {
                    contentValues.put(ContentContract.ContentEntry.IMAGE_PATH, path)
                }
            }
            // A null saved argument leaves the saved column unchanged.
            if (saved != null) {
                contentValues.put(ContentContract.ContentEntry.SAVED, saved)
            }
            val db = dbHelper.writableDatabase
            // Only the supplied columns are changed. The id is bound as a parameter rather than
            // joined into the SQL.
            val result = db.update(
                    ContentContract.ContentEntry.TABLE_NAME,
                    contentValues,
                    "id = ?",
                    arrayOf(content.id.toString())
            )
            // SQLiteDatabase.update returns the number of rows it changed; none is no success.
            val wasSuccessful = result > 0
            ContentResponse(wasSuccessful, content)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Check if content id exists
     *
     * @param content to verify in database
     * @return Boolean
     */
    fun contentExists(
            content: Content
    ): Boolean {
        // LIMIT 1 is enough because only the presence of a row matters.
        val db = dbHelper.writableDatabase
        val query = "SELECT * FROM " + ContentContract.ContentEntry.TABLE_NAME +
                " WHERE id=" + content.id + " LIMIT 1"
        val result = db.rawQuery(query, null)

        // Each branch closes the cursor before returning.
        if (result.moveToFirst()) {
            result.close()
            return true
        }
        result.close()
        return false
    }

    /**
     * Check if content has been saved
     *
     * @param content to verify in database
     * @return Boolean
     */
    fun hasSaved(
            content: Content
    ): Boolean {
        val db = dbHelper.writableDatabase
        val query = "SELECT * FROM " + ContentContract.ContentEntry.TABLE_NAME +
                " WHERE id=" + content.id + " LIMIT 1"
        val result = db.rawQuery(query, null)

        if (result.moveToFirst()) {
            // The saved column holds 1 or 0 as written by addContent, and getString reads it as
            // "1" or "0".
            val saved = result.getString(result.getColumnIndex(ContentContract.ContentEntry.SAVED))
            if (saved != null && saved == "1") {
                result.close()
                return true
            }
        }
        result.close()
        return false
    }

    /**
     * Check if content has been downloaded
     *
     * @param content to verify in database
     * @return Boolean
     */
    fun hasDownloaded(
            content: Content
    ): Boolean {
        val db = dbHelper.writableDatabase
        val query = "SELECT * FROM " + ContentContract.ContentEntry.TABLE_NAME +
                " WHERE id=" + content.id + " LIMIT 1"
        val result = db.rawQuery(query, null)

        if (result.moveToFirst()) {
            val imagePath = result.getString(result.getColumnIndex(ContentContract.ContentEntry.IMAGE_PATH))
            // Any non-NULL path counts as downloaded, including an empty string written through
            // addContent.
            if (imagePath != null) {
                result.close()
                return true
            }
        }
        result.close()
        return false
    }
}
