/*
 * Holds mutable fields, and size defaults to zero when the caller omits it.
 */
package cl.lfi.cmo.data.models

data class Attached (
    var url: String,
    var filename: String,
    var size: Long = 0,
    var tipo: String
)
