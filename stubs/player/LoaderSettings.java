/* Stand-in for the engine's loader settings, which can't run here: assetPaths holds the bundle path in m. */
package player;

import android.support.v4.media.session.q_2;

public final class LoaderSettings {
    public final Object assetPaths;

    public LoaderSettings(String bundlePath) {
        assetPaths = new q_2(null, bundlePath, null, 0);
    }
}
