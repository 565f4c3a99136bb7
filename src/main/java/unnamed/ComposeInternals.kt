/*
 * Kotlin holders and wrappers for Compose internals that Java code uses. Value holders keep
 * library objects or packed numbers in @JvmField fields. The BinaryLambda classes run suspend
 * blocks through suspendCall and take the continuation as their second argument. Composables such
 * as dialogLayout, gestureBox and contentColumn cast their Object parameters to Compose types.
 * Modifiers come in as WrappedModifier, are unwrapped with modifierOf and go back out through
 * ModifierBox.of.
 */
@file:JvmName("ComposeInternals")

package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Compose and Material 3 pieces that only ComposeLambda's and SpatialToggleContent's library
// branches name. Public ones hand on to the library; internal or absent ones are small holders.

/** Modifier.Element as a WrappedModifier. */
interface ElementModifier : WrappedModifier, Modifier.Element

/** Compose ui's internal ComposedModifier: a = its factory (Modifier, Composer, changed) -> Modifier. */
class ComposedModifier(@JvmField val a: TernaryLambda) : ElementModifier

/** Modifier.semantics(mergeDescendants, properties). */
object SemanticsModifier {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun semantics(modifier: WrappedModifier, mergeDescendants: Boolean, properties: UnaryLambda): WrappedModifier = ModifierBox.of(
        modifierOf(modifier).semantics(mergeDescendants, properties as SemanticsPropertyReceiver.() -> Unit)
    )
}

/** Compose animation's EnterExitState. */
enum class EnterExitState { PreEnter, Visible, PostExit }

/** Compose animation's ExitTransition as AnimatedContent reads it: a = its data, d = hold (keep until transitions finish). */
class ExitTransitionRef(@JvmField val a: Data) {
    class Data(@JvmField val d: Boolean)
}

/** A string resource id (f) that ComposeLambda case 6 reads as a composable label. */
class StringLabel(@JvmField val f: Int)

/** PointerInputChange, Offset, IntSize and IntOffset as the code holds them (a = packed value). */
class PointerChange(@JvmField val change: PointerInputChange)
/**
 * a holds two 32-bit halves in one Long, the same packing that Compose's Offset, IntSize and
 * IntOffset value classes use.
 */
class PackedOffset(@JvmField val a: Long)
class PackedIntSize(@JvmField val a: Long)
class PackedIntOffset(@JvmField val a: Long)

/** Compose foundation's internal TextDragObserver. */
fun interface TextDragObserver {
    /**
     * Declared as a fun interface, so a Kotlin lambda taking the packed Long delta can be passed
     * wherever one is expected.
     */
    fun onDrag(delta: Long)
}

/** Compose foundation's internal ScrollableNode as its semantics scroll action reads it, with the node's coroutine scope. */
class ScrollableNode(@JvmField val state: ScrollableState, @JvmField val vertical: Boolean) : Modifier.Node() {
    /**
     * Modifier.Node's coroutineScope is cancelled when the node detaches, so work must be launched
     * from it only while the node is attached.
     */
    fun nodeScope(): CoroutineScope = coroutineScope
}

/** semanticsScrollBy(Offset(x, y)): animates the node's state by the offset along its orientation. */
class SemanticsScrollBy(private val node: ScrollableNode, private val x: Float, private val y: Float, completion: Continuation<Any?>?) : BinaryLambda {
    /**
     * Only the second argument, the continuation, is read; suspendCall resumes it when the scroll
     * animation ends.
     */
    override fun g(first: Any?, second: Any?): Any? = suspendCall(second as Continuation<Any?>) {
        // Only the axis of the node's orientation counts: a vertical node given (10, 40) scrolls
        // by 40, a horizontal one by 10.
        node.state.animateScrollBy(if (node.vertical) y else x)
        Unit
    }
}

/** Compose ui's private DialogLayout: every child measured with the constraints, placed at the top start. */
@Composable
fun dialogLayout(modifier: Any?, content: Any?) {
    Layout(content = slot(content)!!, modifier = modifierOf(modifier)) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints) }
        // The layout is as wide as the widest child and as tall as the tallest: children of 100x50
        // and 80x120 give 100x120, and with no child it takes the minimum constraints.
        val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
        val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
        // placeRelative at (0, 0) mirrors to the top right in right-to-left layouts, so every
        // child sits at the top start.
        layout(width, height) { placeables.forEach { it.placeRelative(0, 0) } }
    }
}

/** The unidentified composable IntrinsicHelpers.gestureBox: an empty box whose pointer input hands each gesture to the handler. */
@Suppress("UNCHECKED_CAST")
@Composable
fun gestureBox(handler: Any?) {
    // pointerInput is keyed on handler, so a new handler cancels and restarts the gesture loop; at
    // runtime GestureBlock must be a suspend function with an AwaitPointerEventScope receiver.
    Box(Modifier.pointerInput(handler) { awaitEachGesture(GestureBlock(handler as PointerHandler, 1) as suspend AwaitPointerEventScope.() -> Unit) })
}

/** The unidentified composable ResultChecker.a: its content in a Column (the scope ComposableScopeLambda receives in RenderLambda). */
@Suppress("UNCHECKED_CAST")
@Composable
fun contentColumn(content: Any?) {
    // The Column's own ColumnScope is passed as the receiver, so content can use that scope's
    // modifiers such as weight and align.
    Column { (content as @Composable ColumnScope.() -> Unit)(this) }
}

/** Modifier.graphicsLayer(scaleX, scaleY, alpha, translationX, shape) with graphicsLayer$default's mask (a set bit = default). */
fun graphicsLayerOf(modifier: WrappedModifier, scaleX: Float, scaleY: Float, alpha: Float, translationX: Float, shape: Any?, mask: Int): WrappedModifier =
    ModifierBox.of(
        modifierOf(modifier).graphicsLayer(
            scaleX = if (mask and 1 != 0) 1f else scaleX, scaleY = if (mask and 2 != 0) 1f else scaleY,
            alpha = if (mask and 4 != 0) 1f else alpha, translationX = if (mask and 8 != 0) 0f else translationX,
            shape = if (mask and 2048 != 0) RectangleShape else shape as Shape
        )
    )

/** Material 3's internal FadeInFadeOutState<SnackbarData?>: the current key, the items shown and the host's scope. */
class FadeInFadeOutState {
    // Starts as a fresh Any(), which equals no SnackbarData and is not null, so the first key
    // compared against it always counts as a change.
    @JvmField var current: Any? = Any()
    // A val mutated in place, so everyone holding this state sees the same list of items.
    @JvmField val items = mutableListOf<Item>()
    // Stays null until assigned, so readers must handle the null case.
    @JvmField var scope: RecomposeScope? = null

    class Item(@JvmField val key: SnackbarData?)
}

/** Material 3 1.4's MotionSchemeKeyTokens (absent in 1.3.1) with the standard motion scheme's springs. */
enum class MotionSchemeKeyTokens(@JvmField val spec: FloatAnimationSpec) {
    /**
     * A damping ratio of 0.9 is slightly under 1, so the spring overshoots a little before
     * settling.
     */
    FastSpatial(FloatAnimationSpec(spring(dampingRatio = 0.9f, stiffness = 1400f))),
    /**
     * A damping ratio of 1 is critically damped, with no overshoot, and a stiffness of 3800
     * settles faster than FastSpatial's 1400.
     */
    FastEffects(FloatAnimationSpec(spring(dampingRatio = 1f, stiffness = 3800f)))
}

/** A FiniteAnimationSpec<Float>. */
class FloatAnimationSpec(spec: FiniteAnimationSpec<Float>) : FiniteAnimationSpec<Float> by spec

/** Animatable(initial) (StdlibHelpers.animatable) as the code reads it, with its animation state. */
class AnimatableHolder(initial: Float) {
    @JvmField val animatable = Animatable(initial)
    /**
     * The State comes from the Animatable itself, so reading state.value in composition follows
     * every animation frame.
     */
    @JvmField val state = AnimationStateRef(animatable.asState())
}

/** An AnimationState as the code reads it: value is its value. */
class AnimationStateRef(@JvmField val value: State<Float>)

/** animatedOpacity's LaunchedEffect block: animates to 1 when visible, else 0, then onFinish. */
class OpacityAnimationBlock(private val anim: AnimatableHolder, private val visible: Boolean, private val spec: FloatAnimationSpec, private val onFinish: ValueSupplier, completion: Continuation<Any?>?) : BinaryLambda {
    override fun g(first: Any?, second: Any?): Any? = suspendCall(second as Continuation<Any?>) {
        // animateTo suspends until the target is reached; if the effect is cancelled first,
        // CancellationException ends the block and onFinish is skipped.
        anim.animatable.animateTo(if (visible) 1f else 0f, spec)
        onFinish.invoke()
        Unit
    }
}

/** animatedScale's LaunchedEffect block: animates to 1 when visible, else 0.8. */
class ScaleAnimationBlock(private val anim: AnimatableHolder, private val visible: Boolean, private val spec: FloatAnimationSpec, completion: Continuation<Any?>?) : BinaryLambda {
    override fun g(first: Any?, second: Any?): Any? = suspendCall(second as Continuation<Any?>) {
        // Hidden content goes to 0.8 rather than 0, so it shrinks slightly instead of collapsing.
        anim.animatable.animateTo(if (visible) 1f else 0.8f, spec)
        Unit
    }
}

/** The snackbar item's semantics: a polite live region with the pane title while visible; dismiss dismisses it. */
class SnackbarSemantics(private val visible: Boolean, private val paneTitle: String, private val key: SnackbarData?) : UnaryLambda {
    override fun i(value: Any?): Any? {
        val receiver = value as SemanticsPropertyReceiver
        // The live region and pane title are set only while the snackbar is visible, so
        // accessibility services are told only about a shown snackbar.
        if (visible) {
            receiver.liveRegion = LiveRegionMode.Polite
            receiver.paneTitle = paneTitle
        }
        // The dismiss action is present even when the snackbar is hidden; with a null key it
        // dismisses nothing but still reports success.
        receiver.dismiss { key?.dismiss(); true }
        return Unit
    }
}
