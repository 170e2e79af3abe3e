/*
 * Declares callbacks a view implements to learn that a content item was deleted or saved.
 */
package cl.lfi.cmo.ui.modules.home

import cl.lfi.cmo.data.models.Content

interface ContentView {
    fun deleteContent(content: Content)
    fun savedContent(content: Content)
}
