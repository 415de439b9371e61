/*
 * Runnable that hands a fixed value to the updater's listener when run; the kind argument is not
 * stored.
 */
package common;

/** Tells the updater's listener a new value; kind 1, a state update, is the only form here. */
public final class ValueUpdateTask implements Runnable {
    private final StateUpdater updater;
    private final Object value;

    public ValueUpdateTask(StateUpdater updater, Object value, int kind) {
        this.updater = updater;
        this.value = value;
    }

    @Override
    public void run() {
        // Reads listener when run, so the listener set at that time is the one called; a null
        // listener throws.
        updater.listener.accept(value);
    }
}
