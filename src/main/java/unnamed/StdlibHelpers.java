/*
 * Static forwarders for Java callers: a Kotlin mutable list built from an array, cancelling a
 * consumed channel with a cause, and a new AnimatableHolder. The channel must be a ReceiveChannel,
 * or the cast throws ClassCastException.
 */
package unnamed;

import java.util.List;

/** Merged static helpers of kotlin-stdlib and kotlinx (other members come with their callers). */
public class StdlibHelpers {
    // dialer: mutableListOf(elements).
    public static List mutableListOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.mutableListOf(elements);
    }

    // settings: cancelConsumed(channel, cause), how consumeEach ends a channel after a failure.
    public static void cancelConsumed(Object channel, Throwable cause) {
        kotlinx.coroutines.channels.ChannelsKt.cancelConsumed((kotlinx.coroutines.channels.ReceiveChannel) channel, cause);
    }

    // SpatialToggleContent: Animatable(initial).
    public static AnimatableHolder animatable(float initial) {
        return new AnimatableHolder(initial);
    }
}
