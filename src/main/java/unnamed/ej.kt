package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** A kotlinx channel type (b21.c makes one; EventChannel is one too); I() is Flow.first(). */
interface ej : zl, Channel<Any?> {
    override operator fun iterator(): zi

    companion object {
        @JvmStatic fun I(flow: Any?, continuation: ux): Any? =
            suspendCall(continuation) { (flow as Flow<Any?>).first() }
    }
}

/** A kotlinx ReceiveChannel whose iterator is zi; f() is cancel(cause) (ChannelFlowCollector). */
interface zl : ReceiveChannel<Any?> {
    override operator fun iterator(): zi

    fun f(cause: CancellationException?) = cancel(cause)
}
