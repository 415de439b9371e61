/*
 * Callback contract with one method that receives the Range value and the parsed RTP-Info list.
 */
package media;

import com.google.common.collect.ImmutableList;

/** Told the range and the RTP-Info entries (rtsp.RtpInfo) when playback starts. */
public interface Listener {
    void deliver(String range, ImmutableList rtpInfos);
}
