/*
 * Watches the pointer events of one gesture until it ends, and records in the boxes which pointer
 * is followed. Each round reads the Main pass, then the Final pass. The gesture ends when every
 * pointer is released, when any change is consumed or out of bounds, or when the event type is 2,
 * which also sets cancelled. When the followed pointer lifts, another pressed pointer takes over,
 * and the gesture ends if none is left.
 */
package unnamed

class SyncCollector(
    val cancelled: FlagBox,
    val tracked: ValueBox,
    val current: ValueBox,
) {
    suspend operator fun invoke(scope: PointerScope) {
        var finished = false
        while (!finished) {
            val event = scope.awaitEvent(EventPass.Main) as TouchEvent
            // Finished once every pointer is released
            val changes = event.changes
            val size = changes.size
            var index = 0
            while (true) {
                if (index >= size) {
                    finished = true
                    break
                }
                // One pointer that is still pressed stops the scan, so finished is set only if
                // every change is released.
                if (!Gestures.isReleased(changes[index] as TouchChange)) {
                    break
                }
                index++
            }
            val boundsChanges = event.changes
            for (i in 0 until boundsChanges.size) {
                val change = boundsChanges[i] as TouchChange
                if (change.isConsumed() || Gestures.isOutOfBounds(change, scope.node.size, scope.touchPadding())) {
                    finished = true
                    break
                }
            }
            if (event.type == 2) {
                cancelled.value = true
                finished = true
            }
            // The Final pass is awaited on every round, even when the Main pass checks have
            // already set finished.
            val finalChanges = (scope.awaitEvent(EventPass.Final) as TouchEvent).changes
            for (i in 0 until finalChanges.size) {
                if ((finalChanges[i] as TouchChange).isConsumed()) {
                    finished = true
                    break
                }
            }
            // Tracking is updated even on a finishing round, so current reflects the last event
            // seen.
            val pointerUp = TouchEvents.isPointerUp(event, (tracked.value as TouchChange).id)
            val eventChanges = event.changes
            if (pointerUp) {
                // Follow another pressed pointer, if any
                var pressed: Any? = null
                for (i in 0 until eventChanges.size) {
                    val candidate = eventChanges[i]
                    if ((candidate as TouchChange).pressed) {
                        pressed = candidate
                        break
                    }
                }
                val change = pressed as TouchChange?
                if (change == null) {
                    finished = true
                    // Because finished is true, continue exits the loop.
                    continue
                }
                tracked.value = change
                current.value = change
            } else {
                var match: Any? = null
                for (i in 0 until eventChanges.size) {
                    val candidate = eventChanges[i]
                    if (CommonOps.areEqual((candidate as TouchChange).id, (tracked.value as TouchChange).id)) {
                        match = candidate
                        break
                    }
                }
                // match stays null when the tracked pointer is absent from this event.
                current.value = match
            }
        }
    }
}
