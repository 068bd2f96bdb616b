/*
 * Holds at most one value for a downstream Observer and exposes it through the fused-queue API.
 * Its progress is tracked as integer states in the inherited AtomicInteger.
 */
package app.reactive;

import io.reactivex.Observer;

public class ScalarQueue<T> extends BaseFusedQueue<T> {
    public final Observer<? super T> downstream;
    public T value;

    public ScalarQueue(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void dispose() {
        set(4);
        this.value = null;
    }

    @Override
    public final boolean isEmpty() {
        // The queue reports empty in every state except 16, including state 8 right after fusion
        // is granted.
        return get() != 16;
    }

    // State 16 marks a value ready to be taken; taking it moves the state to 32.
    @Override
    public final T poll() throws Exception {
        if (get() == 16) {
            T current = this.value;
            this.value = null;
            lazySet(32);
            return current;
        }
        return null;
    }

    @Override
    public final int requestFusion(int i) {
        // Only requests that include the asynchronous mode bit (2) are accepted, and they move the
        // state to 8. A request for synchronous fusion alone gets 0, meaning no fusion.
        if ((i & 2) == 0) {
            return 0;
        }
        lazySet(8);
        return 2;
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }
}
