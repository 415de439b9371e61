/*
 * Immutable value holding a reply's status code, its parsed header message and its body text.
 */
package com.google.android.gms.internal.cast;

import rtsp.RtspMessage;

/** A reply to a request from the server: its status, headers and body. */
public final class RtspReply {
    public final int status;
    public final RtspMessage message;
    public final String body;

    public RtspReply(int status, RtspMessage message, String body) {
        this.status = status;
        this.message = message;
        this.body = body;
    }
}
