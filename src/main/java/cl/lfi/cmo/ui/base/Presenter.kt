package cl.lfi.cmo.ui.base

/**
 * Contract for attaching a presenter to a view and detaching it.
 */
interface Presenter<in V : MvpView> {
    fun attachView(mvpView: V)
    fun detachView()
}
