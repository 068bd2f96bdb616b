/*
 * Observer that sends each signal to one of four callbacks and is itself the Disposable given to
 * onSubscribe. The upstream Disposable sits in the inherited AtomicReference: onSubscribe sets it
 * once, and onComplete or onError swap in DISPOSED before running their callback, so at most one
 * terminal callback runs. A throwable raised by a callback is passed to r0_2.B, then either
 * reported to RxJavaPlugins.onError or turned into an onError signal.
 */
package app.reactive;

import com.sendbird.android.r0_2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    public final Action onCompleteAction;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Disposable> onSubscribeConsumer;

    public CallbackObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
            Consumer<? super Disposable> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    public boolean isDisposed() {
        // The DISPOSED marker is stored either by dispose() or by a terminal signal.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // The state is marked disposed before the action runs, so any signal that re-enters
            // during the callback is ignored.
            lazySet(DisposableHelper.DISPOSED);
            try {
                Action action = this.onCompleteAction;
                Objects.requireNonNull(action);
                action.run();
            } catch (Throwable th) {
                r0_2.B(th);
                RxJavaPlugins.onError(th);
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onErrorConsumer.accept(th);
            } catch (Throwable th2) {
                r0_2.B(th2);
                // Reports the original error and the callback's failure together.
                RxJavaPlugins.onError(new CompositeException(Arrays.asList(new Throwable[]{th, th2})));
            }
        } else {
            // An error arriving after termination or disposal goes to the global handler instead
            // of being dropped.
            RxJavaPlugins.onError(th);
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                this.onNextConsumer.accept(t);
            } catch (Throwable th) {
                r0_2.B(th);
                get().dispose();
                onError(th);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // setOnce returns false if a Disposable is already stored, and then the callback is
        // skipped.
        if (DisposableHelper.setOnce(this, disposable)) {
            try {
                this.onSubscribeConsumer.accept(this);
            } catch (Throwable th) {
                r0_2.B(th);
                disposable.dispose();
                onError(th);
            }
        }
    }
}
