/*
 * Parses an RTP-Info header into RtpInfo entries, resolving each url against the request uri. A
 * malformed number or a missing url raises RtspParseException, with the offending item as its
 * message.
 */
package rtsp;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import media.RtspParseException;

public final class RtpInfoParser {
    /** "url=..;seq=..;rtptime=..", items separated by commas; each needs a url. */
    public static ImmutableList parse(Uri uri, String value) throws RtspParseException {
        ImmutableList.Builder infos = ImmutableList.builder();
        for (String item : value.split(",")) {
            String url = null;
            long seq = -1;
            long rtptime = -1;
            try {
                for (String param : item.split(";")) {
                    // Limit 2 keeps any '=' inside a value; a url, seq or rtptime parameter
                    // without '=' makes pair[1] throw, which is wrapped below.
                    String[] pair = param.trim().split("=", 2);
                    if (pair[0].equals("url")) {
                        url = pair[1];
                    } else if (pair[0].equals("seq")) {
                        seq = Long.parseLong(pair[1]);
                    } else if (pair[0].equals("rtptime")) {
                        rtptime = Long.parseLong(pair[1]);
                    }
                }
            } catch (RuntimeException e) {
                throw RtspParseException.create(item, e);
            }
            if (url == null) {
                throw RtspParseException.create(item, null);
            }
            infos.add(new RtpInfo(resolve(uri, url), seq, rtptime));
        }
        return infos.build();
    }

    /** An absolute url as it is, a relative one appended to the base's path; without user info. */
    public static Uri resolve(Uri base, String url) {
        Uri uri = Uri.parse(url);
        // An absolute url is kept as given, apart from the removed user info.
        return RtspParser.strip(uri.isAbsolute() ? uri : base.buildUpon().appendEncodedPath(url).build());
    }
}
