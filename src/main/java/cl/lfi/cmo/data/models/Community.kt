package cl.lfi.cmo.data.models

/**
 * Wraps a single image string so that equality and copying compare only that value.
 */
data class Community (
        val image: String
)
