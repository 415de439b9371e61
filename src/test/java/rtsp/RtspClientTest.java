package rtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.datastore.preferences.protobuf.RtspSessionError;

import app.task.DispatchRunnable;

import collect.HeaderBuilder;

import com.google.android.gms.internal.cast.RtspChannel;
import com.google.common.collect.ImmutableList;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import media.RtspParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rtsptask.RtspRequestTask;

@RunWith(RobolectricTestRunner.class)
public class RtspClientTest {
    static final String U = "rtsp://localhost/stream";
    static final String USER = "rtsp://user:pass@localhost/stream";
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final RtspOutputWriter writer = new RtspOutputWriter(out);
    final List<String> reports = new ArrayList<>();
    Throwable error;
    String range;
    ImmutableList delivered;
    RtspClientSession session = open(USER);

    RtspClientSession open(String uri) {
        return session = new RtspClientSession(Uri.parse(uri), "ua", (m, e) -> {
            reports.add(m);
            error = e;
        }, (r, infos) -> {
            range = r;
            delivered = infos;
        }, writer);
    }

    /** Sends a request; returns its CSeq. */
    int send(int method, String... headers) throws Exception {
        RtspChannel channel = session.channel;
        channel.send(channel.newRequest(method, session.sessionId, HeaderBuilder.create(headers.length / 2, headers, null), session.uri));
        sent();
        return channel.nextCseq - 1;
    }

    void reply(int code, int cseq, String... lines) {
        run(List.of(("RTSP/1.0 " + code + " X\nCSeq: " + cseq + "\n" + String.join("\n", lines) + "\n").split("\n", -1)));
    }

    void run(List<String> lines) {
        new DispatchRunnable(8, new RtspRequestTask(session), ImmutableList.copyOf(lines)).run();
    }

    /** Written since the last call. */
    String sent() throws Exception {
        writer.sender.submit(() -> { }).get();
        String text = out.toString();
        out.reset();
        return text;
    }

    /** A request as the client writes it. */
    static String request(String start, int cseq, String... headers) {
        return start + " RTSP/1.0\r\nCSeq: " + cseq + "\r\nUser-Agent: ua\r\n" + String.join("\r\n", headers) + "\r\n\r\n";
    }

    @Test
    public void setsUpAndPlays() throws Exception {
        reply(200, send(4), "Public: OPTIONS, DESCRIBE, SETUP, PLAY");
        assertEquals(request("DESCRIBE " + U, 1, "Accept: application/sdp"), sent());
        assertTrue(session.pending.get(1) != null);
        reply(200, 1, "", "v=0", "m=video 0 RTP/AVP 96", "a=control:trackID=1", "m=audio 0 RTP/AVP 97", "a=control:trackID=2");
        assertEquals(request("SETUP " + U + "/trackID=1", 2, "Transport: RTP/AVP/TCP;unicast;interleaved=0-1"), sent());
        String id = "Session: 12345678";
        reply(200, 2, id + ";timeout=30", "Transport: RTP/AVP/TCP");
        assertEquals("1 12345678 30000", session.state + " " + session.sessionId + " " + session.timeout);
        assertEquals(request("SETUP " + U + "/trackID=2", 3, id, "Transport: RTP/AVP/TCP;unicast;interleaved=2-3"), sent());
        reply(200, 3, id + ";timeout=30", "Transport: RTP/AVP/TCP");
        assertEquals(request("PLAY " + U, 4, id, "Range: npt=0.000-"), sent());
        reply(200, 4, "Range: npt=0-", "RTP-Info: url=" + U + "/trackID=1;seq=10;rtptime=100, url=trackID=2;seq=20;rtptime=200");
        String infos = "";
        for (Object info : delivered) {
            infos += ((RtpInfo) info).uri + " " + ((RtpInfo) info).seq + " " + ((RtpInfo) info).rtptime + ",";
        }
        assertEquals("2 npt=0.000- " + U + "/trackID=1 10 100," + U + "/trackID=2 20 200,", session.state + " " + range + " " + infos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14999));
        assertEquals("", sent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(request("OPTIONS " + U, 5, id), sent());
        reply(200, send(6), "Range: npt=10.5-", "RTP-Info: garbage");
        assertEquals("2 npt=10.500- 0", session.state + " " + range + " " + delivered.size());
    }

    @Test
    public void describesWhenAllowed() throws Exception {
        reply(200, send(4), "Public: OPTIONS, SETUP, PLAY");
        assertEquals("[DESCRIBE not supported.]", reports.toString());
        assertEquals("", sent());
        reply(200, send(4));
        assertTrue(sent().startsWith("DESCRIBE "));
    }

    @Test
    public void retriesWithCredentials() throws Exception {
        reply(401, send(2), "WWW-Authenticate: Basic realm=\"r\"");
        assertEquals(request("DESCRIBE " + U, 1, "Authorization: Basic dXNlcjpwYXNz"), sent());
        reply(401, 1, "WWW-Authenticate: Basic realm=\"r\"");
        open(USER);
        reply(401, send(2), "WWW-Authenticate: Basic realm=\"r\"", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"");
        assertTrue(sent().contains("\r\nAuthorization: Digest username=\"user\", realm=\"r\", nonce=\"n\", "
                + "uri=\"" + U + "\", response=\"b7ec86621f2a482f35465c259ee632fe\"\r\n"));
        open(U);
        reply(401, send(2), "WWW-Authenticate: Basic realm=\"r\"");
        assertEquals("[DESCRIBE 401, DESCRIBE 401]", reports.toString());
        assertEquals("", sent());
    }

    @Test
    public void reportsRefusals() throws Exception {
        reply(461, send(10, "Transport", "RTP/AVP;unicast;client_port=5000-5001"));
        assertTrue(error instanceof RtspTransportError);
        reply(461, send(10, "Transport", "RTP/AVP/TCP;interleaved=0-1"));
        assertEquals(RtspSessionError.class, error.getClass());
        assertEquals("[SETUP 461, SETUP 461]", reports.toString());
    }

    @Test
    public void followsRedirects() throws Exception {
        reply(302, send(2), "Location: " + U + "2");
        assertTrue(sent().startsWith("DESCRIBE " + U + "2 RTSP/1.0\r\n"));
        reply(302, send(2));
        assertEquals("[Redirection without new location.]", reports.toString());
    }

    @Test
    public void refusesServerRequests() throws Exception {
        session.sessionId = "12345678";
        run(List.of("GET_PARAMETER " + U + " RTSP/1.0", "CSeq: 7", ""));
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 7\r\nUser-Agent: ua\r\nSession: 12345678\r\n\r\n", sent());
        assertEquals(8, send(4));
    }

    @Test
    public void reportsOtherStatuses() throws Exception {
        reply(404, send(2));
        reply(404, 0);
        reply(404, 5);
        assertEquals("[DESCRIBE 404]", reports.toString());
        reply(200, send(2), "", "not sdp");
        assertTrue(error.getCause() instanceof RtspParseException);
    }
}
