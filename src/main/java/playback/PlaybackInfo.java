/*
 * Mutable holder linking playback to its RtspController, null until assigned.
 */
package playback;

import app.task.RtspController;

public final class PlaybackInfo {
    public RtspController owner;
}
