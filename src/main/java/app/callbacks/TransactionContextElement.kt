package app.callbacks

import kotlin.coroutines.CoroutineContext

/* Stateless element that is looked up from the coroutine context by [CoroutinesRoom]. */
class TransactionContextElement : CoroutineContext.Element {
    /**
     * Companion is the key, so context[TransactionContextElement] retrieves this element.
     */
    companion object Key : CoroutineContext.Key<TransactionContextElement>

    override val key: CoroutineContext.Key<*>
        get() = Key
}
