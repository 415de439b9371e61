/*
 * Repeating task that sends an OPTIONS request (method 4) for the session and reschedules itself
 * every intervalMs on the handler of the thread that built it.
 */
package rtsp;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public final class KeepAliveTask implements Runnable {
    public boolean started;
    /**
     * Binds to the constructing thread's Looper, so the task must be built on a thread that has
     * one.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    final RtspClientSession session;
    final long intervalMs;

    public KeepAliveTask(RtspClientSession session, long intervalMs) {
        this.session = session;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        session.channel.send(session.channel.newRequest(4, session.sessionId, Collections.emptyMap(), session.uri));
        // Reschedules after each send, so it keeps running until this callback is removed from the
        // handler.
        handler.postDelayed(this, intervalMs);
    }
}
