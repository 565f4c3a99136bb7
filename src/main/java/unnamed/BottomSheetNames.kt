/*
 * Adapts Material 3's internal anchored-drag state and animation specs to the types a bottom-sheet
 * controller uses; the file-wide suppressions let it reach those internal APIs. AnchoredDragState
 * turns each supplier's result into the Float or Boolean the library wants. A move calls
 * animateTo, which runs SheetAnimationBlock.run with the current anchors and target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.internal.AnchoredDragScope
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.material3.internal.DraggableAnchors

// BottomSheetController's pieces (Material 3's SheetState), handing on to Material 3's internal
// AnchoredDraggableState and to animation-core.

/** The sheet's animation spec (AnimationSpec<Float>). */
interface DragState : AnimationSpec<Float>

/** INITIAL: Material 3's BottomSheetAnimationSpec, tween(300, FastOutSlowInEasing). */
object DragStates {
    @JvmField
    val INITIAL: DragState = object : DragState, AnimationSpec<Float> by tween(300, easing = FastOutSlowInEasing) {}
}

/** A show/hide motion spec (FiniteAnimationSpec<Float>). */
interface MotionSpec : FiniteAnimationSpec<Float>

/** The sheet's show and hide motion: snap(), as Material 3 sets them before its sheet takes its own. */
class SpringMotionSpec : MotionSpec, FiniteAnimationSpec<Float> by snap()

/** MutatePriority under the name BottomSheetController uses. */
object DragPriority {
    @JvmField
    val Default = MutatePriority.Default
}

/** positionalThreshold as a Function1: { _ -> threshold() }. */
class SupplierLambda(private val kind: Int, private val threshold: ValueSupplier) : (Float) -> Float {
    /**
     * The drag distance is ignored: the threshold is the supplier's number whatever the distance,
     * and a non-Number result throws ClassCastException.
     */
    override fun invoke(distance: Float): Float = (threshold.invoke() as Number).toFloat()
}

/** The controller's current animation spec, as a Function0. */
class StateLambda(private val kind: Int, private val controller: BottomSheetController) : ValueSupplier {
    override fun invoke(): Any = controller.state
}

/** Material 3's AnchoredDraggableState<SheetPosition> under the names BottomSheetController reads. */
class AnchoredDragState(
    initialValue: SheetPosition, positionalThreshold: SupplierLambda, velocityThreshold: ValueSupplier,
    animationSpec: StateLambda, confirmValueChange: Condition
) {
    /**
     * animationSpec is invoked once here, so the spec the controller holds at construction stays
     * for this state's life; the velocity and confirm lambdas call their suppliers each time the
     * library asks.
     */
    @JvmField
    val state = AnchoredDraggableState<SheetPosition>(
        initialValue, positionalThreshold, { (velocityThreshold.invoke() as Number).toFloat() },
        animationSpec.invoke() as AnimationSpec<Float>, { confirmValueChange.invoke(it) as Boolean }
    )

    @JvmField
    val lastVelocity = Reading { state.lastVelocity }

    @JvmField
    val currentValue = Reading { state.currentValue }

    /** The anchors, with positions as a map of the anchored values. */
    fun getAnchors() = Anchors(state.anchors)

    /**
     * anchoredDrag holds the state's mutex at the given priority, and the library reruns the block
     * with fresh values if the anchors or target change mid-drag.
     */
    suspend fun animateTo(target: SheetPosition, priority: MutatePriority, block: SheetAnimationBlock) =
        state.anchoredDrag(target, priority) { anchors, latest -> block.run(this, anchors, latest) }

    class Reading(private val read: () -> Any?) {
        fun getValue(): Any? = read()
        /**
         * Only fits Float values such as lastVelocity; currentValue is a SheetPosition and would
         * fail the cast.
         */
        fun getFloatValue(): Float = read() as Float
    }

    class Anchors(anchors: DraggableAnchors<SheetPosition>) {
        /**
         * A copy taken when getAnchors runs: values without an anchor are left out rather than
         * mapped to NaN, and later anchor changes need a new call.
         */
        @JvmField
        val positions: Map<SheetPosition, Float> =
            SheetState.entries.filter { anchors.hasAnchorFor(it) }.associateWith { anchors.positionOf(it) }
    }
}

/** The sheet's move to its target: animate from the offset to the target's anchor at the given velocity. */
class SheetAnimationBlock(
    private val controller: BottomSheetController, private val velocity: Float, private val spec: MotionSpec,
    completion: Any?
) {
    suspend fun run(scope: AnchoredDragScope, anchors: DraggableAnchors<SheetPosition>, target: SheetPosition) {
        val to = anchors.positionOf(target)
        // With no anchor for the target, positionOf gives NaN, and the move ends without dragging.
        if (to.isNaN()) return
        // Before any offset is set it is NaN, so the animation starts at 0. Example: offset NaN
        // and target anchor 800 animate from 0 to 800, with dragTo called on each frame.
        val offset = controller.anchoredState.state.offset
        animate(if (offset.isNaN()) 0f else offset, to, velocity, spec) { value, v -> scope.dragTo(value, v) }
    }
}
