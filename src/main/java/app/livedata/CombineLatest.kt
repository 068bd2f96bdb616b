/*
 * Merges two LiveData sources into one through a combining function, with a MediatorLiveData as
 * the output.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import livedata.combine.CombineLiveDataObserver

/**
 * Emits combine(a, b) whenever either source changes, once both hold a value.
 */
fun <A, B, R> combineLatest(first: LiveData<A>, second: LiveData<B>, combine: (A, B) -> R): LiveData<R> {
    val mediator = MediatorLiveData<R>()
    // The same observer object is registered for both sources, which is why it is cast unchecked
    // to each source's Observer type.
    val observer = CombineLiveDataObserver(first, second, mediator, combine)
    @Suppress("UNCHECKED_CAST")
    mediator.addSource(first, observer as androidx.lifecycle.Observer<A>)
    @Suppress("UNCHECKED_CAST")
    mediator.addSource(second, observer as androidx.lifecycle.Observer<B>)
    // A MediatorLiveData subscribes to its sources only while it has active observers itself.
    return mediator
}
