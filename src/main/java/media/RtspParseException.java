/*
 * Checked parse failure carrying the offending text as its message; create is the public factory,
 * because the constructor is package-private.
 */
package media;

public final class RtspParseException extends Exception {
    RtspParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static RtspParseException create(String message, Throwable cause) {
        return new RtspParseException(message, cause);
    }
}
