/*
 * Joins request lines with CRLF, encodes them as UTF-8, and hands the bytes to a single-thread
 * executor, so writes reach the stream one at a time in call order without blocking the caller.
 */
package rtsp;

import app.task.DispatchRunnable;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RtspOutputWriter {
    public final OutputStream out;
    final ExecutorService sender = Executors.newSingleThreadExecutor();
    /** The session that writes through this writer, told of a failed write. */
    public RtspClientSession session;

    public RtspOutputWriter(OutputStream out) {
        this.out = out;
    }

    public void write(List lines) {
        // Encoding happens on the calling thread before queuing, so the bytes are fixed at call
        // time.
        byte[] bytes = String.join(RtspParser.lineSeparator, lines).getBytes(StandardCharsets.UTF_8);
        sender.execute(new DispatchRunnable(this, bytes, lines));
    }
}
