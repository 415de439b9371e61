/*
 * Wraps a header MultiValue for lookup by name, normalizing names the same way MultiValue.add does
 * when storing them, so any casing of a name finds the same header.
 */
package rtsp;

import app.task.MultiValue;

import collect.MultiHeaderMap;

import com.google.common.collect.ImmutableList;

import java.util.Locale;

public final class RtspMessage {
    static final String[] NAMES = {"Accept", "Authorization", "CSeq", "Range", "Session", "Transport", "User-Agent"};

    public final MultiHeaderMap headers;

    public RtspMessage(MultiValue values) {
        headers = new MultiHeaderMap(values);
    }

    public String getHeader(String name) {
        ImmutableList values = headers.getValues(normalizeName(name));
        // Returns only the first value of a repeated header, and null when the header is absent.
        return values.isEmpty() ? null : (String) values.get(0);
    }

    /** Names the client writes keep their usual spelling; any other name is lower-cased. */
    public static String normalizeName(String name) {
        for (String known : NAMES) {
            // For example, "cseq" gives "CSeq", while "Content-Length" gives "content-length".
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name.toLowerCase(Locale.US);
    }
}
