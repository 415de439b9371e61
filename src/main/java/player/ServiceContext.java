/*
 * Mutable holder of the current PlaybackInfo, null until assigned.
 */
package player;

import playback.PlaybackInfo;

public final class ServiceContext {
    public PlaybackInfo info;
}
