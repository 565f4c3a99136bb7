/*
 * Wraps one iterator of a receive channel, created at construction. hasNext must precede each
 * next, as kotlinx's ChannelIterator requires.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ReceiveChannel

/** kotlinx's ChannelIterator over a channel: hasNext() (suspending) and next(). */
class ChannelIteration(channel: ReceiveChannel<Any?>) {
    private val iterator = channel.iterator()

    fun hasNext(continuation: Continuation<Any?>): Any? = suspendCall(continuation) { iterator.hasNext() }

    fun next(): Any? = iterator.next()
}
