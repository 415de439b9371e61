/*
 * Callback contract receiving an error message and the throwable behind it.
 */
package rtsp;

public interface ErrorReporter {
    void report(String message, Throwable error);
}
