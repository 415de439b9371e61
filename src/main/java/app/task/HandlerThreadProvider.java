/*
 * Supplies a new HandlerThread for each get call, named from a fixed prefix and the thread number
 * given to the constructor.
 */
package app.task;

import android.os.HandlerThread;

import com.google.common.base.Supplier;

public final class HandlerThreadProvider implements Supplier {
    public final int kind;
    public final int threadNumber;

    public HandlerThreadProvider(int threadNumber, int kind) {
        this.kind = kind;
        this.threadNumber = threadNumber;
    }

    @Override
    public final Object get() {
        // Kind 0 gets the async adapter prefix; any other kind gets the queueing thread prefix.
        switch (this.kind) {
            case 0:
                return new HandlerThread(SerialTask.threadName(this.threadNumber, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(SerialTask.threadName(this.threadNumber, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}
