/*
 * Holds one page of Content results, with a total count and nullable next and previous strings.
 */
package cl.lfi.cmo.data.responses

import cl.lfi.cmo.data.models.Content

import java.util.ArrayList

data class CollectionResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: ArrayList<Content>
)
