package media;

import collect.ValueList;

/** Told the range and the RTP-Info entries (rtsp.RtpInfo) when playback starts. */
public interface Listener {
    void deliver(String range, ValueList rtpInfos);
}
