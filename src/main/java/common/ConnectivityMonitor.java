/*
 * Keeps the latest network type and tells every registered consumer when it changes.
 */
package common;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectivityMonitor {
    /** Consumers told each new network type as an Integer. */
    public final CopyOnWriteArrayList<Consumer> listeners = new CopyOnWriteArrayList<>();
    public int type;

    public void notifyType(int type) {
        // Compares and stores under the monitor, then notifies outside it, so listeners run
        // without the monitor held; a type equal to the current one, including 0 at first, is
        // dropped.
        synchronized (this) {
            if (this.type == type) {
                return;
            }
            this.type = type;
        }
        for (Consumer listener : listeners) {
            listener.accept(type);
        }
    }
}
