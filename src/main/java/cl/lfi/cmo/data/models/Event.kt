/*
 * Immutable event record; date stays a plain String, never parsed here.
 */
package cl.lfi.cmo.data.models

data class Event (
    val id: Int,
    val title: String,
    val place: String,
    val description: String,
    val date: String
)
