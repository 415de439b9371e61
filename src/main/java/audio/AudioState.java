/*
 * Process-wide static slot for the AudioManager, null until assigned.
 */
package audio;

import android.media.AudioManager;

public final class AudioState {
    public static AudioManager audioManager;
}
