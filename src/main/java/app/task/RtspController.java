/*
 * Holds a pending result slot and a timeout, and turns a wake-lock hold into an elapsed-realtime
 * deadline by acquiring the controller's lock for the combined duration.
 */
package app.task;

import android.os.PowerManager;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

import power.WakeLockController;

public final class RtspController {
    public final AtomicReference pendingResult = new AtomicReference();
    public long timeoutMs;

    /**
     * Acquires the controller's wake lock for timeoutMs plus extraMs (kinds 26 and 27 release it)
     * and returns the elapsed-realtime deadline at which it lapses.
     */
    public Object buildResult(WakeLockController controller, long timeoutMs, int extraMs) {
        // For example, timeoutMs 60000 and extraMs 5000 hold the lock for 65000 ms, and the
        // deadline is the current elapsed time plus 65000.
        long holdMs = timeoutMs + extraMs;
        ((PowerManager.WakeLock) controller.wakeLock).acquire(holdMs);
        return SystemClock.elapsedRealtime() + holdMs;
    }
}
