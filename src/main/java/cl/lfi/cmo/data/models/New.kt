/*
 * Immutable record of one news item: a numeric id plus title, link and image strings.
 */
package cl.lfi.cmo.data.models

data class New(
        val id: Int,
        val title: String,
        val link: String,
        val image: String
)
