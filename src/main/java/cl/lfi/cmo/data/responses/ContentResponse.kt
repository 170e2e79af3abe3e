/*
 * Pairs a success flag with a single non-null Content item.
 */
package cl.lfi.cmo.data.responses

import cl.lfi.cmo.data.models.Content

data  class ContentResponse(
    val success:Boolean,
    val content: Content
)
