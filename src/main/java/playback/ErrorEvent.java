/*
 * Callback contract told of a timeout and its length in milliseconds.
 */
package playback;

public interface ErrorEvent {
    void onTimeout(long timeoutMs);
}
