/*
 * Four integer fields; as a data class, equality compares every value.
 */
package cl.lfi.cmo.data.models

data class ErrorCustom (
    val title: Int,
    val image: Int,
    val text: Int,
    val description: Int
)
