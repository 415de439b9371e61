/*
 * Checked exception for an RTSP session failure, built from either a message or an underlying
 * cause.
 */
package androidx.datastore.preferences.protobuf;

/** An error of an RTSP session. */
public class RtspSessionError extends Exception {
    public RtspSessionError(String message) {
        super(message);
    }

    public RtspSessionError(Throwable cause) {
        super(cause);
    }
}
