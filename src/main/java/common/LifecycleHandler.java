/*
 * Callback contract with a single readiness notification, onReady.
 */
package common;

public interface LifecycleHandler {
    void onReady();
}
