/*
 * Declares only what pointer handling reads from Compose internals. LayoutNode gives a node's
 * Modifier.Node, its size and a coordinator chain that maps offsets to the root. ChainHost gives
 * the current event batch through its state, and process(pass) suspends for the next event.
 * ChainBatch and ChainEntry expose an event's changes and a per-change flag.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass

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

// Compose's AwaitPointerEventScope as awaitAllPointersUp (CommonUtils.invokeSuspendingChain) reads
// it: the pointer handler's current event and awaitPointerEvent(pass); the event's changes and
// whether each is pressed.

interface ChainHost {
    val state: State

    suspend fun process(input: PointerEventPass): Any

    interface State {
        /**
         * The batch is the event currently held by the host, which process replaces when it
         * returns the next one.
         */
        val batch: ChainBatch
    }
}

interface ChainBatch {
    val entries: List<Any?>
}

interface ChainEntry {
    val pending: Boolean
}

// Compose's PointerInputScope (the pointer-input block's receiver).
interface PointerEventScope
