/*
 * Holds an untyped lock object and forwards a timeout length to an error event.
 */
package power;

import playback.ErrorEvent;

public final class WakeLockController {
    /** A PowerManager.WakeLock; kind 28 keeps a player.ListenerOwner here instead. */
    public Object wakeLock;

    public static void dispatch(long timeoutMs, ErrorEvent event) {
        event.onTimeout(timeoutMs);
    }
}
