/* Stand-in for the engine's injector, which can't run here: one instance holds the loader settings. */
package android.support.v4.media.session;

import player.LoaderSettings;

public final class EngineInjector {
    private static EngineInjector instance;
    public final LoaderSettings loaderSettings = new LoaderSettings("flutter_assets");

    public static synchronized EngineInjector instance() {
        if (instance == null) {
            instance = new EngineInjector();
        }
        return instance;
    }
}
