package session;

public final class SessionInfo {
    public final Object sessionId;
    public final long timeout;

    public SessionInfo(Object sessionId, long timeout) {
        this.sessionId = sessionId;
        this.timeout = timeout;
    }
}
