/*
 * RtspSessionError subtype carrying only a message.
 */
package rtsp;

import androidx.datastore.preferences.protobuf.RtspSessionError;

/** The server refused the UDP transport. */
public final class RtspTransportError extends RtspSessionError {
    public RtspTransportError(String message) {
        super(message);
    }
}
