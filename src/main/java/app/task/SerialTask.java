/*
 * Pairs a SerialQueue with a semaphore that starts with no permits, so the first acquire blocks
 * until a release.
 */
package app.task;

import java.util.concurrent.Semaphore;

public final class SerialTask {
    public final Semaphore gate = new Semaphore(0);
    public final SerialQueue queue;

    public SerialTask(SerialQueue queue) {
        this.queue = queue;
    }

    /**
     * For example, prefix "worker-" and 3 give "worker-3".
     */
    public static String threadName(int threadNumber, String prefix) {
        return prefix + threadNumber;
    }
}
