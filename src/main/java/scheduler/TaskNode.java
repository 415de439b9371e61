/*
 * Per-run flag object that stays runnable until taskFinished marks it finished.
 */
package scheduler;

public final class TaskNode {
    volatile boolean finished;

    public boolean isRunnable() {
        return !finished;
    }
}
