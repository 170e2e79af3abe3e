/*
 * Immutable record of a scientist: a numeric id plus type, name, occupancies and two image
 * strings.
 */
package cl.lfi.cmo.data.models

data class Scientist(
        val id: Int,
        val type: String,
        val name: String,
        val occupancies: String,
        val image: String,
        val thumbnail: String
)
