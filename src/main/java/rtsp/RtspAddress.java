/*
 * Immutable user and password pair taken from a uri's user info.
 */
package rtsp;

public final class RtspAddress {
    final String user;
    final String password;

    public RtspAddress(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
