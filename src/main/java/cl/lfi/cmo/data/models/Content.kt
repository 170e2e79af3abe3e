/*
 * Immutable content item record; collection, imagePath, information and type may be null.
 */
package cl.lfi.cmo.data.models

data class Content (
    val id: Int,
    val collection: String?,
    val title: String,
    val description: String,
    val image: String,
    val imagePath: String?,
    val information: String?,
    val type: String?
)
