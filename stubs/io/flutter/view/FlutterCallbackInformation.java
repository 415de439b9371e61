/* Stand-in for the engine's callback registry, which can't run here: callbacks are registered by handle. */
package io.flutter.view;

import java.util.concurrent.ConcurrentHashMap;

public final class FlutterCallbackInformation {
    private static final ConcurrentHashMap<Long, FlutterCallbackInformation> registered = new ConcurrentHashMap<>();
    public final String callbackName;

    public FlutterCallbackInformation(String callbackName) {
        this.callbackName = callbackName;
    }

    public static void register(long handle, FlutterCallbackInformation information) {
        registered.put(handle, information);
    }

    /**
     * Finds only handles given to register; Flutter queries the engine natively.
     */
    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return registered.get(handle);
    }
}
