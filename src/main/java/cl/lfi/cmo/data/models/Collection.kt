/*
 * Groups contents under an id, title and image, and the ArrayList itself remains mutable.
 */
package cl.lfi.cmo.data.models

import java.util.ArrayList

data class Collection (
        val id: Int,
        val title: String,
        val image: String,
        val contents: ArrayList<Content>
)
