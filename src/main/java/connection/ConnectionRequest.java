/*
 * Marker type passed to EventSink.dispatch; it carries no data.
 */
package connection;

public final class ConnectionRequest {
}
