/*
 * Callbacks the community presenter uses to hand scientists or errors to its screen.
 */
package cl.lfi.cmo.ui.modules.community

import cl.lfi.cmo.data.models.Scientist
import cl.lfi.cmo.ui.base.MvpView

import java.util.ArrayList

interface CommunityView : MvpView {
    fun setScientists(scientists: ArrayList<Scientist>)
    fun onNetworkError()
    fun onUnknownError()
}
