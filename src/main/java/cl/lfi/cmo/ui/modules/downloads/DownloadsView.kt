/*
 * Callbacks the downloads presenter uses to show contents and confirm deletion.
 */
package cl.lfi.cmo.ui.modules.downloads

import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.ui.base.MvpView

interface DownloadsView : MvpView {

    fun setContents(contents : ArrayList<Content>)
    fun successDelete()

}
