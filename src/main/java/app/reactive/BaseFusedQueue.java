/*
 * Base for QueueDisposable implementations that keep their state in the inherited AtomicInteger.
 * offer always throws, so consumers can only poll values out.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.fuseable.QueueDisposable;

public abstract class BaseFusedQueue<T> extends AtomicInteger implements QueueDisposable<T> {
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
