/*
 * Immutable record of four strings: title, description, image and type.
 */
package cl.lfi.cmo.data.models

data class Property(
        val title: String,
        val description: String,
        val image: String,
        val type: String
)
