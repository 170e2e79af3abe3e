/*
 * Pairs a point string with a mutable ArrayList of Double coordinates.
 */
package cl.lfi.cmo.data.models

data class Geometry(

    val point: String,
    val coordinates: ArrayList<Double>

)
