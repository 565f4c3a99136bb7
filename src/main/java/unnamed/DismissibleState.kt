/*
 * Holds a swipe-dismissible element's horizontal offset in a Compose Animatable and its visibility
 * in Compose state. animateBy moves the offset relative to where it is now, through a suspending
 * call.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.Continuation

/** A swipe-dismissible element: offset follows the drag, visibility.visible says whether it shows (kind 15 slides it back and hides it). */
class DismissibleState {
    @JvmField val offset = Offset()
    @JvmField val visibility = Visibility()

    /** The horizontal offset value; animateBy(delta) animates it by delta. */
    class Offset {
        // The offset starts at 0, the resting position.
        private val animatable = Animatable(0f)
        val value: Float get() = animatable.value

        // The target is computed from the current value: at 30 with delta -30 it animates to 0. A
        // new call cancels a running animation and starts from wherever that animation stopped.
        fun animateBy(delta: Float, continuation: Continuation<Any?>): Any? = suspendCall(continuation) { animatable.animateTo(animatable.value + delta) }
    }

    /** The target visibility. */
    class Visibility {
        @JvmField val visible = mutableStateOf<Any?>(true)
    }
}
