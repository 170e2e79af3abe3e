/*
 * Has the same fields as ScientistsResponse, but its results are Content items.
 */
package cl.lfi.cmo.data.responses

import cl.lfi.cmo.data.models.Content

data class SearchResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: ArrayList<Content>
)
