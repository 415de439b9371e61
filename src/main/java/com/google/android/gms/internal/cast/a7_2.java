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

/**
 * A reply (l status, m its RtspMessage, n body), or a session's channel (l next CSeq, m the last
 * request sent, n the RtspClientSession).
 */
public final class a7_2 {
    public int l;
    public Object m;
    public Object n;

    public a7_2(int status, RtspMessage message, String body) {
        l = status;
        m = message;
        n = body;
    }

    public a7_2(RtspClientSession session) {
        n = session;
    }

    public PendingRequest i(int method, String sessionId, Map headers, Uri uri) {
        MultiValue values = new MultiValue(l++, ((RtspClientSession) n).agent, sessionId);
        headers.forEach((name, value) -> values.add((String) name, value));
        return new PendingRequest(method, RtspParser.strip(uri), headers, new RtspMessage(values));
    }

    public void p(PendingRequest request) {
        RtspClientSession session = (RtspClientSession) n;
        session.pending.put(Integer.parseInt(request.request.getHeader("CSeq")), request);
        m = request;
        List lines = new ArrayList();
        lines.add(RtspParser.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        ((Map<String, List>) request.request.headers.entries.first).forEach((name, values) -> values.forEach(value -> lines.add(name + ": " + value)));
        lines.add("");
        lines.add("");
        session.responseSink.write(lines);
    }

    /** Sends the last request again, with a new CSeq and the session's credentials. */
    public void o() {
        RtspClientSession session = (RtspClientSession) n;
        PendingRequest last = (PendingRequest) m;
        Map headers = new LinkedHashMap(last.headers);
        headers.put("Authorization", session.auth.header(session.address, last.method, last.uri));
        p(i(last.method, session.sessionId, headers, last.uri));
    }
}
