/* Stand-in for the engine's binary messenger, which can't run here: it names the endpoint it serves. */
package dart;

import messaging.ChannelEndpoint;

public final class MessengerHandle {
    public final ChannelEndpoint endpoint;

    public MessengerHandle(ChannelEndpoint endpoint) {
        this.endpoint = endpoint;
    }
}
