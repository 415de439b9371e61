/*
 * Callback contract receiving a single completed value.
 */
package coroutines;

public interface ResultCallback {
    void complete(Object value);
}
