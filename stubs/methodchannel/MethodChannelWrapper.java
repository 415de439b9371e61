/* Stand-in for the engine's method channel, which can't run here: a named channel on a messenger. */
package methodchannel;

import dart.MessengerHandle;

public final class MethodChannelWrapper {
    public final MessengerHandle messenger;
    public final String name;

    public MethodChannelWrapper(MessengerHandle messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }
}
