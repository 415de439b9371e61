/*
 * Callback contract for handling a back press.
 */
package navigation;

public interface BackCallback {
    void handleOnBackPressed();
}
