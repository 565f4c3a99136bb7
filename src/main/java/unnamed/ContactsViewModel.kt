/*
 * Holds the contacts screen's call-permission flag and one unbounded event channel; suspend code
 * sends through Sink.a into the same channel that events exposes for reading.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The contacts screen's view model (the same one as EntityStore/CallLogViewModel): whether calls may
 * go out directly, and the screen's events, sent through eventSink and read from events (one channel).
 */
open class ContactsViewModel : ViewModel() {
    /** Whether CALL_PHONE is granted; the activity keeps it current. */
    @JvmField val callPermission = MutableStateFlow(false)
    /**
     * UNLIMITED buffers every event, so a send does not wait for a reader; events stay queued
     * until received.
     */
    @JvmField val events = Channel<ContactsEvent>(Channel.UNLIMITED)
    @JvmField val eventSink = Sink(events)

    /** The sending side of the events: a() is send, continuation first. */
    class Sink(private val channel: Channel<ContactsEvent>) {
        // event must be a ContactsEvent; any other object fails the cast when the send runs.
        fun a(continuation: Continuation<Any?>, event: Any?): Any? = suspendCall(continuation) { channel.send(event as ContactsEvent) }
    }
}
