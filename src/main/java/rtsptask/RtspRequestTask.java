/*
 * Carries either a session (first constructor) or a DESCRIBE reply's track list (second). submit,
 * called on a session task, takes the tracks from a reply task, resets setup to state 0 and sends
 * the first SETUP, or PLAY when there are no tracks; complete marks the session ready.
 */
package rtsptask;

import java.util.List;

import rtsp.RtspClientSession;
import rtsp.RtspMessage;

/** The task DispatchRunnable kind 8 runs for a session, or (kind 15) a DESCRIBE reply with its tracks. */
public final class RtspRequestTask {
    public final RtspClientSession session;
    final List tracks;

    public RtspRequestTask(RtspClientSession session) {
        this.session = session;
        tracks = null;
    }

    public RtspRequestTask(RtspMessage reply, Object description, int kind, boolean unused) {
        session = null;
        tracks = (List) description;
    }

    /**
     * Must be called on a session-form task with a reply-form argument; a null track list makes
     * finishSetup throw.
     */
    public void submit(RtspRequestTask describeReply) {
        session.tracks = describeReply.tracks;
        session.setUp = 0;
        session.state = 0;
        session.finishSetup();
    }

    public void complete() {
        session.state = 1;
    }
}
