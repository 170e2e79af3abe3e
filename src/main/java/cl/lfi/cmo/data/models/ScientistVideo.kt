/*
 * Immutable record of one scientist video, holding its title, url and image strings.
 */
package cl.lfi.cmo.data.models

data class ScientistVideo(
        val title: String,
        val url: String,
        val image: String
)
