package rtsp;

import androidx.datastore.preferences.protobuf.l_2;

/** The server refused the UDP transport. */
public final class RtspTransportError extends l_2 {
    public RtspTransportError(String message) {
        super(message);
    }
}
