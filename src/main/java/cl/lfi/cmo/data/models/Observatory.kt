/*
 * Immutable record that pairs an observatory's Content properties with its Geometry.
 */
package cl.lfi.cmo.data.models

data class Observatory (
        val properties: Content,
        val geometry: Geometry
)
