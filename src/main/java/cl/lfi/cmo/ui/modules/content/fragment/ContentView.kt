/*
 * Declares the callbacks a content screen offers: download and save toggles, notices for delete
 * and download outcomes, image display, and the two gallery saves.
 */
package cl.lfi.cmo.ui.modules.content.fragment

import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.ui.base.MvpView

interface ContentView : MvpView {
    fun downloadActive(active: Boolean)
    fun saveActive(active: Boolean)

    fun successDelete()

    fun saveInGallery()

    fun saveOfflineGallery()

    fun failureDownload()
    fun imageExist(content: Content)
    fun showImageInGallery(path: String)
    fun successDownload()
}
