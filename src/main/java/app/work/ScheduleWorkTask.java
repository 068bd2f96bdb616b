/*
 * Runnable that, when run, logs the work item's id under DelayedWorkTracker's TAG and then passes
 * the item to the tracker's scheduler; both references are fixed at construction.
 */
package app.work;

import k4.Logger2;

import u4.WorkItem;

// Schedule the task to run
public class ScheduleWorkTask implements Runnable {

    public final DelayedWorkTracker tracker;
    public final WorkItem work;

    public ScheduleWorkTask(DelayedWorkTracker tracker, WorkItem work) {
        this.tracker = tracker;
        this.work = work;
    }

    @Override
    public void run() {

        Logger2.get().info(DelayedWorkTracker.TAG, String.format("Scheduling work %s", work.id));

        tracker.scheduler.schedule(work);
    }
}
