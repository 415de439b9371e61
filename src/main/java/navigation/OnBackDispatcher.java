/*
 * Stacks back callbacks in registration order and gives each back press only to the most recent
 * one.
 */
package navigation;

import java.util.ArrayDeque;

public final class OnBackDispatcher {
    private final ArrayDeque<BackCallback> callbacks = new ArrayDeque<>();

    public static void addObserverForBackInvoker(OnBackDispatcher dispatcher, BackCallback callback) {
        dispatcher.callbacks.add(callback);
    }

    /** The newest callback gets the press. */
    public void onBackPressed() {
        // With no callbacks registered, the press does nothing.
        BackCallback newest = callbacks.peekLast();
        if (newest != null) {
            newest.handleOnBackPressed();
        }
    }
}
