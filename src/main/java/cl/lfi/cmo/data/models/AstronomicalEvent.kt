/*
 * Holds immutable event fields where only the author may be null and the date stays a plain
 * string.
 */
package cl.lfi.cmo.data.models

data class AstronomicalEvent (
        val id: Int,
        val title: String,
        val author: Author?,
        val date: String,
        val headline: String,
        val story: String,
        val icon: String
)
