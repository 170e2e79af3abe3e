/*
 * Immutable lesson record; data class equality compares id, name and icon.
 */
package cl.lfi.cmo.data.models

data class Lesson (
    val id: Int,
    val name: String,
    val icon: String
)
