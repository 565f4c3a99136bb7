/*
 * Puts kotlinx channels behind the program's own channel interfaces. ChannelHandle delegates every
 * Channel member to the wrapped channel, so code typed against MessageChannel, EventChannel or
 * FlowChannel talks to that channel directly. awaitNext is a static receive for Java callers.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

/** A kotlinx channel, as the code casts it (see ChannelHandle). */
interface MessageChannel : Channel<Any?> {
    companion object {
        /** Suspends until the channel gives its next element. */
        @JvmStatic
        suspend fun awaitNext(channel: MessageChannel): Any? = channel.receive()
    }
}

/** A kotlinx channel under another name (also FlowChannel, the channel type ChannelFlowCollector names). */
interface EventChannel : MessageChannel, FlowChannel

/** A kotlinx channel under the code's channel types. */
class ChannelHandle(@JvmField val channel: Channel<Any?>) : EventChannel, Channel<Any?> by channel
