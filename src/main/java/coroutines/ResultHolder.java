/*
 * One-shot result slot: complete stores the value and opens a latch, and await blocks until that
 * happens.
 */
package coroutines;

import java.util.concurrent.CountDownLatch;

/** Keeps the completed value; await() blocks until it is there. */
public class ResultHolder implements ResultCallback {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Object value;

    @Override
    public void complete(Object value) {
        // The value is written before countDown, so an awaiting thread sees it; a second complete
        // overwrites it without blocking.
        this.value = value;
        done.countDown();
    }

    public Object await() throws InterruptedException {
        done.await();
        return value;
    }
}
