/*
 * Notification record whose content and collection are nullable, so either one may be absent.
 */
package cl.lfi.cmo.data.models

data class Notification(
        val id: String,
        val type: String,
        val content: Content?,
        val collection: Collection?,
        val send_date: String
)
