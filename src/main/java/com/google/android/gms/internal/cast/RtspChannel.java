/*
 * Turns a method, headers and uri into a numbered PendingRequest, records it in the session's
 * pending table under its CSeq, and writes it as text lines through the session's output writer.
 * newRequest must come before send, because send reads the CSeq header that newRequest sets.
 * resendWithAuthorization depends on lastRequest, which only send sets, and on the session already
 * holding auth and address.
 */
package com.google.android.gms.internal.cast;

import android.net.Uri;

import app.task.MultiValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rtsp.PendingRequest;
import rtsp.RtspClientSession;
import rtsp.RtspMessage;
import rtsp.RtspParser;

/** A session's channel: it numbers, records and writes the session's requests. */
public final class RtspChannel {
    /**
     * Increments once per newRequest, so CSeq values start at 0 and never repeat within a channel.
     */
    public int nextCseq;
    public PendingRequest lastRequest;
    public final RtspClientSession session;

    public RtspChannel(RtspClientSession session) {
        this.session = session;
    }

    public PendingRequest newRequest(int method, String sessionId, Map headers, Uri uri) {
        // The caller's headers are added after CSeq, User-Agent and Session, so they follow those
        // on the wire.
        MultiValue values = new MultiValue(nextCseq++, session.agent, sessionId);
        headers.forEach((name, value) -> values.add((String) name, value));
        // The uri is stripped, so the request line carries no user info.
        return new PendingRequest(method, RtspParser.strip(uri), headers, new RtspMessage(values));
    }

    public void send(PendingRequest request) {
        // Keyed by the numeric CSeq; a request without a CSeq header would make parseInt throw.
        session.pending.put(Integer.parseInt(request.request.getHeader("CSeq")), request);
        lastRequest = request;
        List lines = new ArrayList();
        lines.add(RtspParser.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        ((Map<String, List>) request.request.headers.entries.first).forEach((name, values) -> values.forEach(value -> lines.add(name + ": " + value)));
        // The two empty strings make the joined text end in CRLF CRLF: one ends the last header
        // line, and the other is the blank line that ends the message.
        lines.add("");
        lines.add("");
        session.responseSink.write(lines);
    }

    /** Sends the last request again, with a new CSeq and the session's credentials. */
    public void resendWithAuthorization() {
        // Copies the original headers and puts Authorization, replacing any earlier value, then
        // builds a new request so the CSeq advances.
        PendingRequest last = lastRequest;
        Map headers = new LinkedHashMap(last.headers);
        headers.put("Authorization", session.auth.header(session.address, last.method, last.uri));
        send(newRequest(last.method, session.sessionId, headers, last.uri));
    }
}
