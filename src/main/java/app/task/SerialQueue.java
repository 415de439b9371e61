/*
 * Collects Runnables under a shared lock and later runs them one after another, in arrival order,
 * on the draining thread.
 */
package app.task;

import java.util.ArrayDeque;

public final class SerialQueue {
    public final Object lock = new Object();
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public void add(Runnable task) {
        synchronized (lock) {
            pending.add(task);
        }
    }

    /** Runs and removes the pending tasks in the order they were added. */
    public void drain() {
        synchronized (lock) {
            Runnable task;
            // The lock stays held while tasks run, so an add from another thread waits until
            // draining ends, while an add from a running task re-enters the lock and is run in
            // this same loop.
            while ((task = pending.poll()) != null) {
                task.run();
            }
        }
    }
}
