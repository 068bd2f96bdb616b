/*
 * Adds each timed numeric value to a shared counter. Once the total passes 20, it sets the counter
 * to -100, disposes the subscription and calls the threshold callback with null.
 */
package gfit.sync;

import gf.g_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Timed;

public final class ThresholdSumObserver<T> implements Consumer<Object> {
    public final Ref.LongRef $counter;
    public final Function1 $onThreshold;
    public final Disposable $subscription;
    public final g_2 $stopper;

    public ThresholdSumObserver(Ref.LongRef counter, Disposable subscription, Function1 onThreshold, g_2 stopper) {
        this.$counter = counter;
        this.$subscription = subscription;
        this.$onThreshold = onThreshold;
        this.$stopper = stopper;
    }

    @Override
    public void accept(Object obj) {
        Timed timedValue = (Timed) obj;
        Ref.LongRef counter = this.$counter;
        counter.element += ((Number) timedValue.value()).longValue();
        // The test is strictly greater: values 8, 8 and 5 reach 21 and trigger on the third value,
        // while a total of exactly 20 does not.
        if (this.$counter.element > 20) {
            this.$counter.element = (long) -100;
            this.$subscription.dispose();
            this.$onThreshold.invoke(null);
        }
        // This check runs even after the threshold branch, so a single call may reset and dispose
        // twice.
        if (this.$stopper.isComplete()) {
            this.$counter.element = (long) -100;
            this.$subscription.dispose();
        }
    }
}
