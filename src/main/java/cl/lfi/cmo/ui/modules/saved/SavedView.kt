/*
 * Receives the contents list that the saved screen's presenter loads from the database.
 */
package cl.lfi.cmo.ui.modules.saved

import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.ui.base.MvpView

interface SavedView : MvpView {

    fun setContents(contents : ArrayList<Content>)

}
