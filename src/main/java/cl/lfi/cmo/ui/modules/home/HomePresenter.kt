/*
 * Presenter for the home screen: each fetch subscribes to an Rx call from a controller, moves the
 * result to the Android main thread and passes it to the attached HomeView through mvpView, which
 * is nullable, so view calls are skipped when no view is attached. All error paths go through
 * onFailure, which maps the throwable to a network or unknown error on the view. onCreate asks for
 * a lesson token only while preferences report a first run. Saving content talks to the local
 * database controller instead of the network.
 */
package cl.lfi.cmo.ui.modules.home

import cl.lfi.cmo.api.controllers.ContentsController
import cl.lfi.cmo.api.controllers.LessonsController
import cl.lfi.cmo.data.models.Collection
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.data.responses.CollectionResponse
import cl.lfi.cmo.data.responses.ContentResponse
import cl.lfi.cmo.data.responses.HomeResponse
import cl.lfi.cmo.data.responses.LessonTokenResponse
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.base.BasePresenter
import cl.lfi.cmo.utils.Preferences
import retrofit2.adapter.rxjava.HttpException
import rx.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.net.SocketTimeoutException

class HomePresenter(val preferences: Preferences,
                    val lessonsController: LessonsController,
                    val contentsController: ContentsController,
                    val contentDbController: ContentDbController) : BasePresenter<HomeView>() {

    /**
     * Holds the collections from the last home response; stays null until getHome succeeds.
     */
    var collections: ArrayList<Collection>? = null
    var idCollection = 0

    fun onCreate() {
        if (preferences.isFirst()) {
            // If this request fails, the first-run flag stays true, so the token is asked for
            // again on the next onCreate.
            lessonsController.getToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onSuccess(it) }, { onFailure(it) })
        }
    }

    fun onSuccess(lessonTokenResponse: LessonTokenResponse) {
        // Clearing the flag here, only after a token arrives, keeps later launches from requesting
        // a new token.
        preferences.setIsFirst(false)
        preferences.setLessonToken(lessonTokenResponse.token)
    }

    fun getHome() {
        contentsController.getHome()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessHome(it) }, { onFailure(it) })
    }

    fun onSuccessHome(homeResponse: HomeResponse) {
        this.collections = homeResponse.collections
        mvpView?.successHome(homeResponse)
    }

    fun getCollection(id: Int) {
        // Kept in a field so onSuccessCollection can pass it to the view; set as this call's
        // response arrives, so overlapping calls each report their own id.
        contentsController.getCollection(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.idCollection = id; onSuccessCollection(it) }, { onFailure(it) })
    }

    fun onSuccessCollection(collectionResponse: CollectionResponse) {
        mvpView?.successCollection(collectionResponse, idCollection)
    }

    fun getEvents() {
        contentsController.getEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessEvents(it) }, { onFailure(it) })
    }

    fun onSuccessEvents(events: ArrayList<Event>) {
        mvpView?.successEvents(events)
    }

    // Adds the content as saved, or toggles its saved flag if it is already stored
    fun savedContent(content: Content) {
        // Both checks are plain calls made before any write is subscribed, so the branch chosen
        // reflects the stored state at the moment of the call.
        if (!contentDbController.contentExists(content)) {
            contentDbController.addContent(content, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onSuccessContent(it) }, { onFailure(it) })
        } else {
            if (!contentDbController.hasSaved(content)) {
                contentDbController.updateContent(content, saved = true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onSuccessUpdateContent(it) }, { onFailure(it) })
            } else {
                contentDbController.updateContent(content, saved = false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onSuccessUpdateContent(it) }, { onFailure(it) })
            }
        }
    }

    fun onFailure(throwable: Throwable) {
        try {
            // An HTTP error response is treated as an unknown error, not a network one.
            if (throwable is HttpException) {
                mvpView?.onUnknownError()
            } else if (throwable is SocketTimeoutException) {
                mvpView?.onNetworkError()
            } else if (throwable is IOException) {
                mvpView?.onNetworkError()
            } else {
                mvpView?.onUnknownError()
            }
        } catch (e: Exception) {

        }

    }

    fun onSuccessContent(contentResponse: ContentResponse) {

    }

    fun onSuccessUpdateContent(contentResponse: ContentResponse) {

    }
}
