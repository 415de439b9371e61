/*
 * Starts each task on its own new thread and counts started tasks under a shared lock.
 */
package scheduler;

import app.task.DispatchRunnable;

public final class TaskQueueRegistry {
    public static final Object lock = new Object();
    public static int runningCount;

    /** Counts the task in and runs it on a worker thread, which counts it out when it ends. */
    public static TaskNode start(Runnable task) {
        TaskNode node = new TaskNode();
        synchronized (lock) {
            // The task is counted before its thread starts, so the count includes it from the
            // moment it runs.
            runningCount++;
        }
        new Thread(new DispatchRunnable(12, task, node), "TaskQueueRegistry").start();
        return node;
    }

    public static void taskFinished(TaskNode node) {
        // The volatile write lets other threads see isRunnable turn false.
        node.finished = true;
    }
}
