package cl.lfi.cmo.data.models

/**
 * Pairs two nullable values, so either, both or neither may be present.
 */
data class Banner (
        val new: New?,
        val content: Content?
)
