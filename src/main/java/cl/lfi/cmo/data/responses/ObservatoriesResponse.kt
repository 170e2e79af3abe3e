/*
 * Pairs a type string with a features list of Observatory entries.
 */
package cl.lfi.cmo.data.responses

import cl.lfi.cmo.data.models.Observatory

import java.util.ArrayList

data class ObservatoriesResponse(
    val type: String,
    val features: ArrayList<Observatory>
)
