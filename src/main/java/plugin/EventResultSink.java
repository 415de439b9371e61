/*
 * Callback contract for delivering an event, or an error with its code, message and details.
 */
package plugin;

public interface EventResultSink {
    void success(Object event);

    void error(String code, String message, Object details);
}
