package scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.task.DispatchRunnable;
import app.task.MultiValue;
import app.task.SerialQueue;
import app.task.SerialTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {
    private final List<Object> got = Collections.synchronizedList(new ArrayList<>());

    private static void run(int kind, Object first, Object second) {
        new DispatchRunnable(kind, first, second).run();
    }

    private static void awaitFinished(TaskNode node) throws InterruptedException {
        for (int i = 0; i < 500 && node.isRunnable(); i++) {
            Thread.sleep(10);
        }
        assertFalse(node.isRunnable());
    }

    private static int runningCount() {
        synchronized (TaskQueueRegistry.lock) {
            return TaskQueueRegistry.runningCount;
        }
    }

    private static PendingTask task(Runnable start, Object key, TaskNode owner) {
        PendingTask task = new PendingTask(start);
        task.activeHandle = new TaskHandle(() -> { }, key);
        if (owner != null) {
            task.activeHandle.owner = new MultiValue(0);
            task.activeHandle.owner.first = owner;
        }
        return task;
    }

    @Test
    public void serialTaskReleasesGateThenDrainsInOrder() throws InterruptedException {
        SerialQueue queue = new SerialQueue();
        SerialTask serial = new SerialTask(queue);
        queue.add(() -> got.add(1));
        queue.add(() -> got.add(2));
        Thread waiter = new Thread(serial.gate::acquireUninterruptibly);
        waiter.start();
        run(0, serial, new DispatchRunnable(17, (common.Consumer) value -> got.add(Thread.holdsLock(queue.lock)), null));
        waiter.join(5000);
        assertFalse(waiter.isAlive());
        assertEquals(Arrays.asList(1, 2, true), got);
        assertEquals("A:2", SerialTask.threadName(2, "A:"));
    }

    @Test
    public void handleIsCancelledThenActivatedThenStarted() {
        TaskHandle handle = new TaskHandle(() -> got.add("cancel"), null);
        PendingTask[] task = {null};
        task[0] = new PendingTask(() -> got.add(task[0].activeHandle));
        run(10, task[0], handle);
        assertEquals(Arrays.asList("cancel", handle), got);
    }

    @Test
    public void schedulerStartsWaitingTaskAndPrunesFinished() throws InterruptedException {
        TaskScheduler scheduler = new TaskScheduler();
        TaskNode finished = new TaskNode();
        TaskQueueRegistry.taskFinished(finished);
        PendingTask done = task(null, "done", finished);
        PendingTask fresh = task(() -> got.add("started"), "fresh", null);
        PendingTask live = task(null, "live", new TaskNode());
        scheduler.running.add(done);
        scheduler.waiting.addAll(Arrays.asList(fresh, live));
        scheduler.keyed.put("fresh", fresh);
        scheduler.keyed.put("live", live);

        run(11, scheduler, fresh);
        assertEquals(Set.of(fresh), scheduler.running);
        assertFalse(scheduler.keyed.containsKey("fresh"));
        awaitFinished((TaskNode) fresh.activeHandle.owner.first);
        assertEquals(Arrays.asList("started"), got);

        run(11, scheduler, live);
        assertEquals(Set.of(live), scheduler.running);
        assertTrue(scheduler.keyed.containsKey("live") && scheduler.waiting.isEmpty());

        scheduler.shutdown = true;
        scheduler.waiting.add(done);
        run(11, scheduler, done);
        assertEquals(Set.of(live), scheduler.running);
        assertEquals(Set.of(done), scheduler.waiting);
    }

    @Test
    public void registryCountsTaskOutAlsoWhenItThrows() throws InterruptedException {
        int before = runningCount();
        TaskNode node = TaskQueueRegistry.start(() -> got.add("ran"));
        awaitFinished(node);
        assertEquals(Arrays.asList("ran"), got);
        assertEquals(before, runningCount());

        TaskNode failing = new TaskNode();
        synchronized (TaskQueueRegistry.lock) {
            TaskQueueRegistry.runningCount++;
        }
        try {
            run(12, (Runnable) () -> { throw new IllegalStateException(); }, failing);
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(before, runningCount());
        assertFalse(failing.isRunnable());
    }
}
