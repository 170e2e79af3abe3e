/*
 * Process-wide event bus: listen filters by class and sees only events published after
 * subscribing.
 */
package cl.lfi.cmo.utils

import rx.Observable
import rx.subjects.PublishSubject

object RxBus {
    private val publisher = PublishSubject.create<Any>()

    fun publish(event : Any) {
        publisher.onNext(event)
    }

    fun <T> listen(eventType : Class<T>) : Observable<T> {
        return publisher.ofType(eventType)
    }

}
