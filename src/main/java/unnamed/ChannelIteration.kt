package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ReceiveChannel

/** kotlinx's ChannelIterator over a channel: b() is hasNext (suspending), c() next. */
class ChannelIteration(channel: ReceiveChannel<Any?>) {
    private val iterator = channel.iterator()

    fun b(continuation: Continuation<Any?>): Any? = suspendCall(continuation) { iterator.hasNext() }

    fun c(): Any? = iterator.next()
}
