/*
 * Runs submitted tasks one after another, in submission order, on the wrapped executor. Each task
 * is queued inside a wrapper whose finally block calls run to hand on the next task, so a task
 * that throws still lets the queue advance.
 */
package app.callbacks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks;
    public Runnable active;

    public SerialExecutor(Executor executor) {
        ArrayDeque<Runnable> arrayDeque = new ArrayDeque<>();
        this.tasks = arrayDeque;
        this.executor = executor;
    }

    // Hands the next queued task, if any, to the underlying executor.
    public synchronized void run() {
        Runnable poll = this.tasks.poll();
        this.active = poll;
        if (poll != null) {
            this.executor.execute(poll);
        }
    }

    public synchronized void execute(final Runnable runnable) {
        this.tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    SerialExecutor.this.run();
                }
            }
        });
        // active is null only when no task is handed off, so only then does execute start the
        // chain; otherwise the task waits in the queue.
        if (this.active == null) {
            run();
        }
    }
}
