/* Stand-in for the engine's Dart executor, which can't run here: it keeps the callback it is to start. */
package messaging;

import android.support.v4.media.session.DartCallback;

import dart.MessengerHandle;

public final class ChannelEndpoint {
    public final MessengerHandle messenger = new MessengerHandle(this);
    public DartCallback callback;

    public void attach(DartCallback callback) {
        this.callback = callback;
    }
}
