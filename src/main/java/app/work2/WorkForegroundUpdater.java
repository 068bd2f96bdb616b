package app.work2;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import k4.ForegroundUpdater;
import k4.Logger;
import t4.ForegroundProcessor;
import u4.WorkSpecDao;
import w4.TaskExecutor;

/**
 * Holds what is needed to move a piece of work into the foreground: the
 * {@link ForegroundProcessor}, the {@link WorkSpecDao} and the {@link TaskExecutor}.
 */
public class WorkForegroundUpdater implements ForegroundUpdater {
    static {
        // Only computes the tag; the result is not kept.
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public final ForegroundProcessor foregroundProcessor;
    public final WorkSpecDao workSpecDao;
    public final TaskExecutor taskExecutor;

    public WorkForegroundUpdater(
            @NonNull WorkDatabase workDatabase,
            @NonNull ForegroundProcessor foregroundProcessor,
            @NonNull TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // Only the DAO is taken from the database; the database itself is not kept.
        this.workSpecDao = workDatabase.u();
    }

}
