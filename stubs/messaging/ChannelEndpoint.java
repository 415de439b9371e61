/* Stand-in for the engine's Dart executor, which can't run here: it keeps the callback it is to start. */
package messaging;

import android.support.v4.media.session.q_2;

import dart.MessengerHandle;

public final class ChannelEndpoint {
    public final MessengerHandle messenger = new MessengerHandle(this);
    public q_2 callback;

    public void attach(q_2 callback) {
        this.callback = callback;
    }
}
