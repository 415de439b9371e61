/*
 * Callback contract that receives a connection request to dispatch.
 */
package events;

import connection.ConnectionRequest;

public interface EventSink {
    void dispatch(ConnectionRequest request);
}
