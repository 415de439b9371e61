/*
 * Extracts track control values from an SDP description, taking only lines that follow the first
 * media line.
 */
package rtsp;

import com.google.common.collect.ImmutableList;

import media.RtspParseException;

public final class RtspSessionParser {
    /** The control attributes of the SDP's media sections, in order. */
    public static ImmutableList parse(String sdp) throws RtspParseException {
        ImmutableList.Builder controls = ImmutableList.builder();
        boolean media = false;
        // Accepts LF or CRLF line ends and skips blank lines.
        for (String line : sdp.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            // Every non-empty line must be a lowercase letter followed by '='; any other line
            // rejects the whole description.
            if (!line.matches("[a-z]=.*")) {
                throw RtspParseException.create("Malformed SDP line: " + line, null);
            }
            if (line.startsWith("m=")) {
                media = true;
            } else if (media && line.startsWith("a=control:")) {
                controls.add(line.substring(10));
            }
        }
        return controls.build();
    }
}
