@file:Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")

package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

// Compose ui's drag-and-drop target node as isPointInBounds reads it: its Modifier.Node, its packed
// IntSize and its layout node, whose outer coordinator maps packed Offsets to the root.
interface LayoutNode {
    val modifierNode: androidx.compose.ui.Modifier.Node
    val size: Long
    val layout: Layout

    class Layout(@JvmField val nodes: Chain)
    class Chain(@JvmField val outerCoordinator: Coordinator)
    interface Coordinator {
        val tail: androidx.compose.ui.Modifier.Node
        fun localToRoot(offset: Long): Long
    }
}

// Compose's AwaitPointerEventScope, its current PointerEvent and its changes, as
// CommonUtils.invokeSuspendingChain (awaitAllPointersUp) reads them.
typealias ChainInput = PointerEventPass

class ChainHost(@JvmField val scope: AwaitPointerEventScope) {
    val state get() = this
    val batch get() = ChainBatch(scope.currentEvent)

    suspend fun process(pass: ChainInput): Any = ChainBatch(scope.awaitPointerEvent(pass))
}

class ChainBatch(@JvmField val event: PointerEvent) {
    val entries: List<ChainEntry> get() = event.changes.map(::ChainEntry)
}

class ChainEntry(@JvmField val change: PointerInputChange) {
    val pending get() = change.pressed
}

// Compose's PointerInputScope (the pointer-input block's receiver).
interface PointerEventScope
