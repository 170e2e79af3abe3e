/*
 * Holds immutable author fields, with equality and copy generated from all five properties.
 */
package cl.lfi.cmo.data.models

data class Author (
        val id: Int,
        val type: String,
        val name: String,
        val occupancies: String,
        val image: String
)
