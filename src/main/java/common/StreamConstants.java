/*
 * Formats a millisecond offset as an open-ended npt Range header value.
 */
package common;

import java.util.Locale;

public final class StreamConstants {
    /** 10500 ms gives "npt=10.500-". */
    public static String toRangeHeader(long ms) {
        // Locale.US keeps the decimal point a '.', whatever the device locale.
        return String.format(Locale.US, "npt=%.3f-", ms / 1000.0);
    }
}
