@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.relocation.scrollIntoView
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.DelegatableNode
import kotlin.coroutines.intrinsics.intercepted

/** Merged static helpers (Kotlin runtime and Compose). */
object fd2 {
    /** Continuation.intercepted(). */
    @JvmStatic fun D(continuation: ux): ux = ux.of(continuation.intercepted())

    /** bringIntoView: asks the node's parents to scroll the bounds into view. */
    @JvmStatic fun p(node: DelegatableNode, bounds: Function0<Any?>, continuation: ux): Any? =
        suspendCall(continuation) { node.scrollIntoView(bounds() as Rect?) }

    /** Throwable.stackTraceToString(). */
    @JvmStatic fun w(error: Throwable): String = error.stackTraceToString()
}
