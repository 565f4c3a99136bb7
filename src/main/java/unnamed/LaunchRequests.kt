/*
 * Queues the activity launches the web UI asks for in an unlimited channel that the screen reads.
 * It keeps at most one waiting file-chooser callback until result answers it.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The web UI's activity-result requests as the main screen's model keeps them: the LaunchRequests
 * MainActivity launches (SuspendLambdaHelper kind 29), and the file chooser waiting for its result.
 */
class LaunchRequests private constructor(private val channel: Channel<Any?>) : ReceiveChannel<Any?> by channel {
    /**
     * With UNLIMITED capacity, trySend never waits or fails for lack of room.
     */
    constructor() : this(Channel(Channel.UNLIMITED))

    private var files: ValueCallback<Array<Uri>>? = null

    fun request(intent: Intent, files: ValueCallback<Array<Uri>>?) {
        if (files != null) {
            // A newer chooser replaces a waiting one, and the older callback first gets null so it
            // is not left unanswered.
            this.files?.onReceiveValue(null)
            this.files = files
        }
        // Sent whether or not files is given. A launch without files leaves any waiting callback
        // in place.
        channel.trySend(LaunchRequest(intent))
    }

    /** A launch's result: the chosen files (null when none, or when no app could handle it). */
    fun result(chosen: Array<Uri>?) {
        files?.onReceiveValue(chosen)
        // Clearing the callback makes a second result call do nothing, so each callback is
        // answered at most once.
        files = null
    }
}

/** The web page's file chooser: the chooser's intent and where the chosen files go. */
class FileChoice(@JvmField val intent: Intent, @JvmField val files: ValueCallback<Array<Uri>>)
