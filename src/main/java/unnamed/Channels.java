/*
 * Creates a kotlinx Channel with SUSPEND overflow, the library default, and wraps it in
 * ChannelHandle. Bit 4 of mask drops the callback, so mask 6 gives a suspending channel without
 * onUndeliveredElement.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;

/** Channel(capacity) as the code calls it; the mask marks defaulted arguments (2: overflow, 4: callback). */
public final class Channels {
    private Channels() {
    }

    public static EventChannel open(int capacity, int mask, kotlin.jvm.functions.Function1 onUndeliveredElement) {
        return new ChannelHandle(ChannelKt.Channel(capacity,
                BufferOverflow.SUSPEND,
                (mask & 4) != 0 ? null : onUndeliveredElement));
    }
}
