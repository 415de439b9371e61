/*
 * Identifies a scheduled task by a key and pairs it with a cancel action and, once the task
 * starts, its owner pair.
 */
package scheduler;

import app.task.MultiValue;

public final class TaskHandle {
    public final Runnable cancelAction;
    /** A pair whose first is the TaskNode running the task; null until it starts. */
    public MultiValue owner;
    private final Object key;

    public TaskHandle(Runnable cancelAction, Object key) {
        this.cancelAction = cancelAction;
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
