/*
 * Immutable record of a sent request: its method number, its stripped uri, the caller's headers,
 * and the full message including CSeq.
 */
package rtsp;

import android.net.Uri;

import java.util.Map;

public final class PendingRequest {
    public final int method;
    public final Uri uri;
    /** The headers asked for, kept to send the request again with credentials. */
    public final Map headers;
    public final RtspMessage request;

    public PendingRequest(int method, Uri uri, Map headers, RtspMessage request) {
        this.method = method;
        this.uri = uri;
        this.headers = headers;
        this.request = request;
    }
}
