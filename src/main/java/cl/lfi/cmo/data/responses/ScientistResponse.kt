/*
 * Holds one scientist's details: id, events, videos and biography text.
 */
package cl.lfi.cmo.data.responses

import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.data.models.ScientistVideo

data class ScientistResponse (
    val id: Int,
    val events: ArrayList<Event>,
    val videos: ArrayList<ScientistVideo>,
    val biography: String
)
