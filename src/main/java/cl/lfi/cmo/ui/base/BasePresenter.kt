package cl.lfi.cmo.ui.base

/**
 * Holds one optional view reference; callers should check isViewAttached or call checkViewAttached
 * before using mvpView.
 */
open class BasePresenter<T : MvpView> : Presenter<T> {

    var mvpView: T? = null
        private set

    fun isViewAttached(): Boolean {
        return mvpView != null
    }

    override fun attachView(mvpView: T) {
        this.mvpView = mvpView
    }

    override fun detachView() {
        // Clearing the reference keeps the presenter from holding a destroyed view.
        mvpView = null
    }

    @Throws(Throwable::class)
    fun checkViewAttached() {
        if (!isViewAttached()) throw MvpViewNotAttachedException()
    }

    class MvpViewNotAttachedException :
            RuntimeException("Please call Presenter.attachView(MvpView) before requesting data to the Presenter")
}
