/*
 * Holds one welcome entry: a numeric id, a language, message text and an image string.
 */
package cl.lfi.cmo.data.models

data class Welcome(
    val id: Int,
    val language: String,
    val message: String,
    val image: String
)
