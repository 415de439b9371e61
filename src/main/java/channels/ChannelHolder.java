/*
 * Static slot for the background method channel wrapper, null until assigned.
 */
package channels;

import methodchannel.MethodChannelWrapper;

public final class ChannelHolder {
    public static MethodChannelWrapper backgroundChannel;
}
