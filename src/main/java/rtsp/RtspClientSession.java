/*
 * Holds one client session's state and drives setup. Once a DESCRIBE reply supplies the track
 * controls, finishSetup sends one SETUP per track in order and then a PLAY from the pending seek
 * position. Requests go through its RtspChannel, which records them in pending by CSeq and writes
 * them with responseSink. The constructor links the writer back to this session and reads
 * credentials from the uri's user info.
 */
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import androidx.datastore.preferences.protobuf.RtspSessionError;

import collect.HeaderBuilder;

import com.google.android.gms.internal.cast.RtspChannel;

import common.StreamConstants;

import java.util.List;

import media.Listener;

/** States: -1 uninitialized, 0 described, 1 ready, 2 playing. */
public final class RtspClientSession {
    public final RtspChannel channel = new RtspChannel(this);
    /**
     * Maps each sent CSeq to its PendingRequest.
     */
    public final SparseArray pending = new SparseArray();
    public final String agent;
    public final ErrorReporter reporter;
    public final Listener mediaSink;
    public final RtspOutputWriter responseSink;
    public Uri uri;
    public RtspAddress address;
    public AuthInfo auth;
    public boolean authRetried;
    public KeepAliveTask keepAlive;
    public String sessionId;
    public int state = -1;
    /**
     * Session timeout in ms: 60000 until a Session header gives another value.
     */
    public long timeout = 60000;
    public long seekTime;
    /** The described tracks' control urls and how many of them are set up. */
    public List tracks;
    public int setUp;

    public RtspClientSession(Uri uri, String agent, ErrorReporter reporter, Listener mediaSink, RtspOutputWriter responseSink) {
        this.uri = uri;
        this.agent = agent;
        this.reporter = reporter;
        this.mediaSink = mediaSink;
        this.responseSink = responseSink;
        responseSink.session = this;
        // Stays null when the uri carries no user:password pair.
        address = RtspParser.parseAddress(uri);
    }

    /** Track n goes over interleaved channels 2n and 2n + 1. */
    public void finishSetup() {
        // Each call sends the next SETUP and advances setUp by one; once every track has been
        // sent, the call sends PLAY instead.
        if (setUp < tracks.size()) {
            // For example, the second track, at setUp 1, gets interleaved=2-3.
            String transport = "RTP/AVP/TCP;unicast;interleaved=" + 2 * setUp + "-" + (2 * setUp + 1);
            Uri track = RtpInfoParser.resolve(uri, (String) tracks.get(setUp++));
            channel.send(channel.newRequest(10, sessionId, HeaderBuilder.create(1, new Object[]{"Transport", transport}, null), track));
        } else {
            // DispatchRunnable kind 8 unsets seekTime (Long.MIN_VALUE + 1) once playing; a later PLAY starts at 0.
            String range = StreamConstants.toRangeHeader(Math.max(seekTime, 0));
            channel.send(channel.newRequest(6, sessionId, HeaderBuilder.create(1, new Object[]{"Range", range}, null), uri));
        }
    }

    /**
     * Passes the error's message and the error itself to the session's reporter.
     */
    public static void reportError(RtspClientSession session, RtspSessionError error) {
        session.reporter.report(error.getMessage(), error);
    }
}
