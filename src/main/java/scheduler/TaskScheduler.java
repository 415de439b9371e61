package scheduler;

import app.task.MultiValue;

import java.util.HashMap;
import java.util.HashSet;

public final class TaskScheduler {
    public boolean shutdown;
    public final HashSet<PendingTask> waiting = new HashSet<>();
    public final HashSet<PendingTask> running = new HashSet<>();
    public final HashMap keyed = new HashMap();

    /**
     * A task with a handle and no owner is started on the registry; one whose owner's node has
     * finished leaves running.
     */
    public synchronized void tryStart(PendingTask task) {
        TaskHandle handle = task.activeHandle;
        if (handle == null) {
            return;
        }
        if (handle.owner == null) {
            handle.owner = new MultiValue(0);
            handle.owner.first = TaskQueueRegistry.start(task.startAction);
        } else if (!((TaskNode) handle.owner.first).isRunnable()) {
            running.remove(task);
        }
    }
}
