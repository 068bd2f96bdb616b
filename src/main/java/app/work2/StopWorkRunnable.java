/*
 * Stops one work spec through the token's processor inside a database transaction. It uses the
 * foreground stop when stopInForeground is set. Otherwise, work that the DAO shows as RUNNING but
 * that is absent from the processor's workMap is first set back to ENQUEUED, and then stopWork
 * runs. The outcome is only logged.
 */
package app.work2;

import androidx.annotation.NonNull;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;

import k4.Logger;
import l4.Processor;
import l4.StartStopToken;
import u4.WorkSpecDao;
import u4.WorkSpecDao_Impl;

/*
 * {@link Runnable} that stops a piece of WorkManager-managed work through the
 * {@link Processor}.
 */
public class StopWorkRunnable implements Runnable {

    public static final String TAG = Logger.tagWithPrefix("StopWorkRunnable");

    public final StartStopToken token;
    public final String workSpecId;
    public final boolean stopInForeground;

    public StopWorkRunnable(
            @NonNull StartStopToken token,
            @NonNull String workSpecId,
            boolean stopInForeground) {
        this.token = token;
        this.workSpecId = workSpecId;
        this.stopInForeground = stopInForeground;
    }

    @Override
    public void run() {
        WorkDatabase database = token.workDatabase;
        Processor processor = token.processor;
        WorkSpecDao workSpecDao = database.u();
        // Opens the transaction that n() marks successful and j() always closes.
        database.a();
        database.i();
        try {
            boolean isFound;
            // Membership is read under the processor's lock and captured before either stop call
            // runs.
            synchronized (processor.lock) {
                isFound = processor.workMap.containsKey(workSpecId);
            }
            boolean isStopped;
            // The foreground path skips the workMap and state check, so it never rewrites the
            // stored state.
            if (stopInForeground) {
                isStopped = token.processor.stopForegroundWork(workSpecId);
            } else if (!isFound
                    && ((WorkSpecDao_Impl) workSpecDao).getState(workSpecId) == WorkInfo.State.RUNNING) {
                // Running work the processor does not know goes back into the queue.
                ((WorkSpecDao_Impl) workSpecDao).setState(WorkInfo.State.ENQUEUED, workSpecId);
                // Example: stopInForeground is false, the id is missing from workMap and the state
                // is RUNNING, so the state becomes ENQUEUED and then stopWork runs just as on the
                // plain path.
                isStopped = token.processor.stopWork(workSpecId);
            } else {
                isStopped = token.processor.stopWork(workSpecId);
            }
            Logger.get().debug(
                    TAG,
                    String.format("StopWorkRunnable for %s; Processor.stopWork = %s", workSpecId,
                            isStopped));
            // Reached only if every step above returned without throwing; an exception goes
            // straight to the finally block.
            database.n();
        } finally {
            database.j();
        }
    }
}
