/* Stand-in for the engine's application info, which can't run here: where the app's bundle lies. */
package android.support.v4.media.session;

public final class AssetPaths {
    public final String bundlePath;

    public AssetPaths(String bundlePath) {
        this.bundlePath = bundlePath;
    }
}
