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
interface ec
interface gf1 : ec

/** SemanticsPropertyReceiver: a() sets a property. */
class gx1(@JvmField val receiver: SemanticsPropertyReceiver) {
    @Suppress("UNCHECKED_CAST")
    fun a(key: Any?, value: Any?) = receiver.set(key as SemanticsPropertyKey<Any?>, value)
}

/** Semantics setters: c() role (Role's number: 0 Button ... 6 DropdownList), d() heading. */
object ex1 {
    @JvmField val a: Array<wq0> = emptyArray()
    private val roles = listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image, Role.DropdownList)

    @JvmStatic fun c(receiver: gx1, role: Int) {
        receiver.receiver.role = roles[role]
    }

    @JvmStatic fun d(receiver: gx1) = receiver.receiver.heading()
}

/** KProperty (the semantics delegates' array type). */
interface wq0 : KProperty<Any?>

/** SemanticsProperties: x, a Unit property (InvisibleToUser). */
object cx1 {
    @JvmField val x: Any = SemanticsProperties.InvisibleToUser
}

/** A TraversableNode, and a draw node with a flag (case 4); hu0.t invalidates its drawing. */
interface ic2
abstract class of1 : Modifier.Node(), ic2, DrawModifierNode {
    @JvmField var u = false
}

object hu0 {
    @JvmStatic fun t(node: of1) = node.invalidateDraw()
}

/** A property value holder (case 7). */
class l90(@JvmField val a: Any?)

/** CoroutineContext.Element and CoroutineDispatcher (case 11). */
interface wy : CoroutineContext.Element
abstract class az : CoroutineDispatcher(), wy

/** Case 16's argument, and the main-thread handler it touches. */
interface lq1
object x30 {
    @JvmField val h = Handler(Looper.getMainLooper())
}

/** Compose's global snapshot lock (c) and write observers (i). */
object o12 {
    @JvmField val c = Any()
    @JvmField val i: MutableList<ug0> = ArrayList()
}

/** A class-init read of the bottom sheet (case 27). */
object b41 {
    @JvmField val b = 0
}
