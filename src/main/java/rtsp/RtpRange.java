/*
 * Parses the start of an npt Range value into milliseconds; NONE stands for a start of 0.
 */
package rtsp;

public final class RtpRange {
    public static final RtpRange NONE = new RtpRange(0);

    public final long start;

    RtpRange(long start) {
        this.start = start;
    }

    /** The start of an npt range in ms: "npt=10.5-" gives 10500, "npt=now-" 0. */
    public static RtpRange parse(String value) {
        if (!value.startsWith("npt=")) {
            throw new IllegalArgumentException(value);
        }
        // Takes the text up to the first '-', so a value without '-' makes indexOf return -1 and
        // substring throw; a fractional start is rounded to the nearest millisecond.
        String start = value.substring(4, value.indexOf('-'));
        return new RtpRange(start.equals("now") ? 0 : Math.round(Double.parseDouble(start) * 1000));
    }
}
