/*
 * Gathers the content table's name and column names as strings that any code can read but that
 * only the companion object itself can reassign.
 */
package cl.lfi.cmo.db.contracts

import android.provider.BaseColumns

class ContentContract {
    abstract class ContentEntry: BaseColumns {
        companion object {
            var TABLE_NAME: String = "content"
                private set
            /**
             * Names the key column "id", which is separate from the "_id" constant that
             * BaseColumns supplies.
             */
            var ID: String = "id"
                private set
            var TITLE: String = "title"
                private set
            var COLLECTION: String = "collection"
                private set
            var DESCRIPTION: String = "description"
                private set
            var IMAGE: String = "image"
                private set
            var IMAGE_PATH: String = "image_path"
                private set
            var SAVED: String = "saved"
                private set
            var INFORMATION: String = "information"
                private set
            var TYPE: String = "type"
                private set
        }
    }
}
