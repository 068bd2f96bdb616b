package app.work2;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.WorkInfo;
import androidx.work.impl.utils.futures.AbstractFuture;

import java.util.UUID;

import k4.ForegroundInfo;
import l4.Processor;
import u4.WorkSpecDao_Impl;

/**
 * A {@link Runnable} that performs the following:
 * <ul>
 * <li>Checks that the work exists and is not finished yet.</li>
 * <li>Informs the {@link Processor} with the work id and {@link ForegroundInfo}.</li>
 * <li>Sends a {@link Intent} via {@link Context#startService(Intent)} to the system with
 * necessary information like the work id and {@link ForegroundInfo}.</li>
 * </ul>
 * The outcome is reported through the future.
 */
public class WorkForegroundRunnable implements Runnable {
    public final androidx.work.impl.utils.futures.a_2 future;
    public final WorkForegroundUpdater foregroundUpdater;
    public final UUID workId;
    public final ForegroundInfo foregroundInfo;
    public final Context context;

    public WorkForegroundRunnable(
            @NonNull WorkForegroundUpdater foregroundUpdater,
            @NonNull androidx.work.impl.utils.futures.a_2 future,
            @NonNull UUID workId,
            @NonNull ForegroundInfo foregroundInfo,
            @NonNull Context context) {
        this.foregroundUpdater = foregroundUpdater;
        this.future = future;
        this.workId = workId;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // When future.a is already an AbstractFuture.c_2, the checks and the service start are
            // skipped, and the future is still completed with null.
            if (!(future.a instanceof AbstractFuture.c_2)) {
                String workSpecId = workId.toString();
                WorkInfo.State state = ((WorkSpecDao_Impl) foregroundUpdater.workSpecDao).getState(workSpecId);
                // A missing work spec or a finished state is rejected; the exception reaches the
                // future through the catch below.
                if (state == null || state.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete "
                            + "before a ListenableWorker signals completion of work by returning an "
                            + "instance of Result.");
                }
                ((Processor) foregroundUpdater.foregroundProcessor).startForeground(workSpecId, foregroundInfo);

                // Built only after startForeground returned, so a throwing processor means no
                // intent is ever sent.
                Intent intent = androidx.work.impl.foreground.a_2.a(context, workSpecId, foregroundInfo);
                context.startService(intent);
            }
            future.j(null);
        } catch (Throwable e) {
            // Any failure, including the state check, fails the future instead of escaping run().
            future.k(e);
        }
    }
}
