/*
 * Stand-in for the engine's injector and callback arguments, which can't run here. Kind 20 is a
 * background callback: l the AssetManager, m the bundle path, n the FlutterCallbackInformation.
 * L()'s instance holds the LoaderSettings in l; LoaderSettings.assetPaths holds the bundle path in m.
 */
package android.support.v4.media.session;

import player.LoaderSettings;

public final class q_2 {
    private static q_2 injector;
    public final Object l;
    public final Object m;
    public final Object n;

    public q_2(Object l, Object m, Object n, int kind) {
        this.l = l;
        this.m = m;
        this.n = n;
    }

    public static synchronized q_2 L() {
        if (injector == null) {
            injector = new q_2(new LoaderSettings("flutter_assets"), null, null, 0);
        }
        return injector;
    }
}
