/* Stand-in for the engine that runs Dart code, which can't run here: it only holds its channel. */
package engine;

import android.content.Context;

import messaging.ChannelEndpoint;

public final class ChannelFactory {
    public final ChannelEndpoint channel = new ChannelEndpoint();

    public ChannelFactory(Context context, boolean automaticallyRegisterPlugins) {
    }
}
