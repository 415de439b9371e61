/*
 * Holds a copy-on-write listener list, which can be iterated while listeners are added.
 */
package player;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerOwner {
    /** media.Listener instances. */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
