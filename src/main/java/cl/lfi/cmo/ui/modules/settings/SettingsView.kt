/*
 * Callback the settings presenter uses to report finished data deletion.
 */
package cl.lfi.cmo.ui.modules.settings

import cl.lfi.cmo.ui.base.MvpView

interface SettingsView : MvpView {
    fun successDeleteData()
}
