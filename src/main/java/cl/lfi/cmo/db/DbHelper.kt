/*
 * Creates and upgrades a local SQLite database holding one content table, with column names taken
 * from ContentContract.ContentEntry. SQLiteOpenHelper calls onCreate when the database file is
 * first made, and onUpgrade when DATABASE_VERSION is higher than the stored version. An upgrade
 * drops the table and builds it again, so all stored rows are lost.
 */
package cl.lfi.cmo.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import cl.lfi.cmo.db.contracts.ContentContract

class DbHelper(context: Context, factory: SQLiteDatabase.CursorFactory? = null) :
    SQLiteOpenHelper(context, DATABASE_NAME, factory, DATABASE_VERSION) {

    companion object {
        private var DATABASE_VERSION = 1
        private var DATABASE_NAME = "productDB.db"
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {
        // Only TITLE must be non-null, and ID is the integer key. SAVED is an INTEGER column and
        // the other columns are TEXT.
        val createQuery =  "CREATE TABLE " + ContentContract.ContentEntry.TABLE_NAME + " (" +
                ContentContract.ContentEntry.ID + " INTEGER PRIMARY KEY," +
                ContentContract.ContentEntry.TITLE + " TEXT NOT NULL," +
                ContentContract.ContentEntry.COLLECTION + " TEXT," +
                ContentContract.ContentEntry.DESCRIPTION + " TEXT," +
                ContentContract.ContentEntry.IMAGE + " TEXT," +
                ContentContract.ContentEntry.IMAGE_PATH + " TEXT," +
                ContentContract.ContentEntry.INFORMATION + " TEXT," +
                ContentContract.ContentEntry.SAVED + " INTEGER," +
                ContentContract.ContentEntry.TYPE + " TEXT," +
                "UNIQUE (" + ContentContract.ContentEntry.ID + "))"

        sqLiteDatabase?.execSQL(createQuery)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (db != null) {
            // The table is dropped first because onCreate uses a plain CREATE TABLE, which fails
            // if the table already exists.
            db.execSQL("DROP TABLE IF EXISTS ${ContentContract.ContentEntry.TABLE_NAME}")
            onCreate(db)
        } else {
            throw NullPointerException()
        }
    }
}
