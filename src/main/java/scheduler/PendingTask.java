/*
 * Pairs a start action with the handle of its active run, which is null until set.
 */
package scheduler;

public final class PendingTask {
    public TaskHandle activeHandle;
    public final Runnable startAction;

    public PendingTask(Runnable startAction) {
        this.startAction = startAction;
    }
}
