/*
 * Immutable RTP-Info entry with a resolved track uri and an optional sequence number and
 * timestamp.
 */
package rtsp;

import android.net.Uri;

/** One RTP-Info item; seq and rtptime are -1 when absent. */
public final class RtpInfo {
    public final Uri uri;
    public final long seq;
    public final long rtptime;

    public RtpInfo(Uri uri, long seq, long rtptime) {
        this.uri = uri;
        this.seq = seq;
        this.rtptime = rtptime;
    }
}
