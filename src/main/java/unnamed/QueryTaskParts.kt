/*
 * Gives other code plain names for Compose UI and coroutine types. Wrappers forward to
 * SemanticsPropertyReceiver to set properties, a role or a heading. A draw node carries a flag and
 * can have its drawing invalidated. Singletons share a main-thread Handler and a snapshot lock
 * with its list of write observers.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty

// The library names DatabaseQueryTask's library cases read (Compose UI, semantics and snapshots,
// kotlinx.coroutines), in their plainest form over the real library.

/** Modifier.Element, and the composed modifier (case 1). */
interface ModifierElement
interface ComposedElement : ModifierElement

/** SemanticsPropertyReceiver: set() sets a property. */
class SemanticsReceiver(@JvmField val receiver: SemanticsPropertyReceiver) {
    /**
     * The key is cast unchecked to a property of Any?, so one method can set any
     * SemanticsPropertyKey; the value's type is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    fun set(key: Any?, value: Any?) = receiver.set(key as SemanticsPropertyKey<Any?>, value)
}

/** Semantics setters: role() (Role's number: 0 Button ... 6 DropdownList) and heading(). */
object SemanticsSetters {
    @JvmField val properties: Array<KProperty<*>> = emptyArray()
    /**
     * role(n) indexes this list, so its order defines the numbering. For example, role 2 gives
     * Role.Switch; n outside 0 to 6 throws IndexOutOfBoundsException.
     */
    private val roles = listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image, Role.DropdownList)

    @JvmStatic fun role(receiver: SemanticsReceiver, role: Int) {
        receiver.receiver.role = roles[role]
    }

    /**
     * heading() takes no value; calling it marks the receiver's node as a heading.
     */
    @JvmStatic fun heading(receiver: SemanticsReceiver) = receiver.receiver.heading()
}

/** SemanticsProperties: x, a Unit property (InvisibleToUser). */
object SemanticsKeys {
    @JvmField val InvisibleToUser: Any = SemanticsProperties.InvisibleToUser
}

/** A TraversableNode, and a draw node with a flag (case 4); DrawInvalidation.invalidateDraw invalidates its drawing. */
interface TraversableNode
abstract class FlagDrawNode : Modifier.Node(), TraversableNode, DrawModifierNode {
    /**
     * flag is a plain var, not snapshot state, so Compose does not observe changes to it;
     * DrawInvalidation.invalidateDraw requests the redraw.
     */
    @JvmField var flag = false
}

object DrawInvalidation {
    @JvmStatic fun invalidateDraw(node: FlagDrawNode) = node.invalidateDraw()
}

/** A property value holder (case 7). */
class PropertyValue(@JvmField val a: Any?)

/** CoroutineContext.Element and CoroutineDispatcher (case 11). */
abstract class ElementDispatcher : CoroutineDispatcher()

/** Case 16's argument, and the main-thread handler it touches. */
interface HandlerArgument
object MainHandler {
    /**
     * Created on first access of MainHandler; runnables posted to it run on the main thread's
     * looper.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
}

/** Compose's global snapshot lock and write observers. */
object SnapshotGlobals {
    /**
     * An object with identity only, for use as a monitor in synchronized blocks; writeObservers
     * starts empty.
     */
    @JvmField val lock = Any()
    @JvmField val writeObservers: MutableList<UnaryLambda> = ArrayList()
}

/** A class-init read of the bottom sheet (case 27). */
object SheetClassInit {
    @JvmField val b = 0
}
