package cl.lfi.cmo.ui.modules.saved

import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.base.BasePresenter

import rx.android.schedulers.AndroidSchedulers

/**
 * The saved twin of DownloadsPresenter: lists the stored contents marked as saved and toggles that
 * mark.
 */
class SavedPresenter(val contentDbController: ContentDbController) : BasePresenter<SavedView>() {

    /**
     * The defaults ask for saved, not downloaded, contents; errors are swallowed, so a failure
     * leaves the view unchanged.
     */
    fun getContents(saved : Boolean = true, downloaded : Boolean = false) {
        contentDbController.getContents(saved, downloaded)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contents -> mvpView?.setContents(contents) }, { })
    }

    /**
     * Content not yet in the database is inserted as saved, otherwise saved flips to the opposite
     * of its current value.
     */
    fun savedContent(content : Content) {
        // The existence and saved checks run on the calling thread; only the resulting request is
        // observed on the main thread.
        val request = if (!contentDbController.contentExists(content)) {
            contentDbController.addContent(content, true)
        } else {
            contentDbController.updateContent(content, saved = !contentDbController.hasSaved(content))
        }
        // Success and failure are both ignored, so the view is not told of the change; it has to
        // be reloaded through getContents.
        request.observeOn(AndroidSchedulers.mainThread()).subscribe({ }, { })
    }
}
