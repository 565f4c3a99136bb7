/*
 * Static entry that passes capacity, mask and callback unchanged to Channels.open and returns its
 * EventChannel.
 */
package unnamed;

/** Channel(capacity) under another name (see Channels). */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static EventChannel create(int capacity, int mask, kotlin.jvm.functions.Function1 onUndeliveredElement) {
        return Channels.open(capacity, mask, onUndeliveredElement);
    }
}
