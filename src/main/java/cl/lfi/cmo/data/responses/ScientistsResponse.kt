/*
 * Wraps a list of scientists with a count and nullable next and previous strings.
 */
package cl.lfi.cmo.data.responses

import cl.lfi.cmo.data.models.Scientist

data class ScientistsResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: ArrayList<Scientist>
)
