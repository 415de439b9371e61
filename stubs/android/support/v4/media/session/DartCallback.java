/* Stand-in for the engine's Dart callback arguments, which can't run here: what the callback is started with. */
package android.support.v4.media.session;

import android.content.res.AssetManager;

import io.flutter.view.FlutterCallbackInformation;

/** Kind 20, a background callback, is the only form here. */
public final class DartCallback {
    public final AssetManager assets;
    public final String bundlePath;
    public final FlutterCallbackInformation callbackInformation;

    public DartCallback(AssetManager assets, String bundlePath, FlutterCallbackInformation callbackInformation, int kind) {
        this.assets = assets;
        this.bundlePath = bundlePath;
        this.callbackInformation = callbackInformation;
    }
}
