package app.work2;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import k4.Logger;
import k4.ProgressUpdater;
import w4.TaskExecutor;

/**
 * A {@link ProgressUpdater} built from the work database and a task executor;
 * it keeps neither of them.
 */
public class WorkProgressUpdater implements ProgressUpdater {

    static {
        // The tag is computed but not stored.
        Logger.tagWithPrefix("WorkProgressUpdater");
    }

    /**
     * Both arguments are accepted and ignored.
     */
    public WorkProgressUpdater(
            @NonNull WorkDatabase workDatabase,
            @NonNull TaskExecutor taskExecutor) {
    }

}
