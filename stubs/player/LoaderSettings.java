/* Stand-in for the engine's loader settings, which can't run here: assetPaths holds the bundle path. */
package player;

import android.support.v4.media.session.AssetPaths;

public final class LoaderSettings {
    public final AssetPaths assetPaths;

    public LoaderSettings(String bundlePath) {
        assetPaths = new AssetPaths(bundlePath);
    }
}
