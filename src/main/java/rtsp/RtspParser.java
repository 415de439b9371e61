/*
 * Static helpers for RTSP text: status and request line patterns, method names to numbers and
 * back, and parsing of Public, Session, WWW-Authenticate and user-info values. Method numbers are
 * 1-based positions in METHODS, so 4 is OPTIONS, 6 is PLAY and 10 is SETUP, and the session code
 * passes methods as these numbers.
 */
package rtsp;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.RtspParseException;

import session.SessionInfo;

public final class RtspParser {
    /**
     * Group 1 is the status code and group 2 the reason phrase, as in "RTSP/1.0 401 Unauthorized".
     */
    public static final Pattern responsePattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern requestPattern = Pattern.compile("([A-Z_]+) (\\S+) RTSP/1\\.0");
    public static final String lineSeparator = "\r\n";
    /** Methods are numbered from 1 in this order. */
    static final List METHODS = Arrays.asList("ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");

    public static String methodName(int method) {
        // A number outside 1 to 12 throws IndexOutOfBoundsException.
        return (String) METHODS.get(method - 1);
    }

    public static int validateMethod(String name) {
        // The match is exact and case-sensitive, so "play" is rejected.
        int index = METHODS.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException(name);
        }
        return index + 1;
    }

    public static ImmutableList parseMethods(String value) {
        ImmutableList.Builder methods = ImmutableList.builder();
        if (value != null) {
            // For example, "OPTIONS, PLAY" gives [4, 6]; null gives an empty list, while an empty
            // string or an unknown name throws.
            for (String name : value.split(",")) {
                methods.add(validateMethod(name.trim()));
            }
        }
        return methods.build();
    }

    /** "id;timeout=30" gives id and 30000 ms; the timeout is 60000 ms when absent. */
    public static SessionInfo parseSession(String value) {
        String[] parts = value.split(";");
        long timeout = 60000;
        for (String part : parts) {
            if (part.trim().startsWith("timeout=")) {
                // substring(8) skips "timeout=", and seconds become ms, so 30 gives 30000; a
                // non-numeric value throws NumberFormatException.
                timeout = Long.parseLong(part.trim().substring(8)) * 1000;
            }
        }
        return new SessionInfo(parts[0].trim(), timeout);
    }

    public static AuthInfo parseAuth(String value) throws RtspParseException {
        // Digest is checked before Basic, and both prefixes need a trailing space.
        int scheme = value.startsWith("Digest ") ? 2 : value.startsWith("Basic ") ? 1 : 0;
        if (scheme == 0) {
            throw RtspParseException.create("Unsupported authentication: " + value, null);
        }
        String realm = null;
        String nonce = null;
        // Only quoted realm and nonce parameters are read; either stays null if it is missing.
        Matcher params = Pattern.compile("(realm|nonce)=\"([^\"]*)\"").matcher(value);
        while (params.find()) {
            if (params.group(1).equals("realm")) {
                realm = params.group(2);
            } else {
                nonce = params.group(2);
            }
        }
        return new AuthInfo(scheme, realm, nonce);
    }

    public static RtspAddress parseAddress(Uri uri) {
        String info = uri.getUserInfo();
        String[] parts = info == null ? null : info.split(":", 2);
        // User info without ':' yields no address, so no credentials are used.
        return parts == null || parts.length < 2 ? null : new RtspAddress(parts[0], parts[1]);
    }

    /** The uri without user info, as requests carry it. */
    public static Uri strip(Uri uri) {
        return Uri.parse(uri.toString().replaceFirst("//[^/]*@", "//"));
    }
}
