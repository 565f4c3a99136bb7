/*
 * Gives the code's channel interfaces their kotlinx meaning. FlowChannel is a full Channel, and
 * ReceivingChannel is used through a cast to ReceiveChannel. The iterator extension lets a for
 * loop walk such a channel through ChannelIteration.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** A kotlinx channel type (CoroutineHelpers.channel makes one; EventChannel is one too); first() is Flow.first(). */
interface FlowChannel : ReceivingChannel, Channel<Any?> {
    companion object {
        /**
         * Suspends until the flow emits once, then returns that value and stops collecting. A flow
         * that completes without emitting throws NoSuchElementException. suspendCall ties the
         * suspension to the caller's continuation.
         */
        @JvmStatic fun first(flow: Any?, continuation: Continuation<Any?>): Any? =
            suspendCall(continuation) { (flow as Flow<Any?>).first() }
    }
}

/** A kotlinx ReceiveChannel as ChannelFlowCollector reads it: iterator() gives a ChannelIteration, cancelWith() is cancel(cause). */
interface ReceivingChannel {
    /**
     * The cast needs the implementing object to be a kotlinx ReceiveChannel, or it throws
     * ClassCastException. A null cause cancels with kotlinx's default CancellationException.
     */
    fun cancelWith(cause: CancellationException?) = (this as ReceiveChannel<*>).cancel(cause)
}

operator fun ReceivingChannel.iterator(): ChannelIteration = ChannelIteration(this as ReceiveChannel<Any?>)
