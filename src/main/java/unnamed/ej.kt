package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** A kotlinx channel type (b21.c makes one; EventChannel is one too); I() is Flow.first(). */
interface ej : zl, Channel<Any?> {
    companion object {
        @JvmStatic fun I(flow: Any?, continuation: ux): Any? =
            suspendCall(continuation) { (flow as Flow<Any?>).first() }
    }
}

/** A kotlinx ReceiveChannel as ChannelFlowCollector reads it: iterator() gives a zi, f() is cancel(cause). */
interface zl {
    fun f(cause: CancellationException?) = (this as ReceiveChannel<*>).cancel(cause)
}

operator fun zl.iterator(): zi = zi(this as ReceiveChannel<Any?>)
