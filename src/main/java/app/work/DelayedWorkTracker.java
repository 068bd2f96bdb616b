/*
 * Holds the WorkScheduler and Clock that delayed work uses, plus a map from string keys to pending
 * Runnables that the constructor starts empty; ScheduleWorkTask reads TAG and scheduler from here.
 */
package app.work;

import java.util.HashMap;
import java.util.Map;

import k4.Logger2;

import l0.Clock;

public class DelayedWorkTracker {

    public static final String TAG = Logger2.tagFor("DelayedWorkTracker");

    public final WorkScheduler scheduler;

    public final Clock clock;

    public final Map<String, Runnable> pending;

    public DelayedWorkTracker(WorkScheduler scheduler, Clock clock) {

        this.scheduler = scheduler;
        this.clock = clock;

        this.pending = new HashMap<>();
    }


}
