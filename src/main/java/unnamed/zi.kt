package unnamed

import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel

/** kotlinx's ChannelIterator over a channel: b() is hasNext (suspending), c() next. */
class zi(channel: ReceiveChannel<Any?>) : ChannelIterator<Any?> {
    private val iterator = channel.iterator()

    fun b(continuation: ux): Any? = suspendCall(continuation) { iterator.hasNext() }

    fun c(): Any? = iterator.next()

    // A ChannelIterator itself, so that zl.iterator() gives one (ChannelFlowCollector).
    override suspend fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): Any? = iterator.next()
}
