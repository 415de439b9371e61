/*
 * Mutable holder of a state value, the listener told of it, and the handler wrapper it is told on.
 */
package common;

public final class StateUpdater {
    public Object state;
    /** The listener hears of new states on this handler's thread. */
    public HandlerWrapper holder;
    public Consumer listener;
}
