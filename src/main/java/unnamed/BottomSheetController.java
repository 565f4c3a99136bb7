/*
 * Controls a bottom sheet that sits on an anchored drag state and moves between Hidden,
 * PartiallyExpanded and Expanded positions. Each move first asks confirmValueChange about the
 * target and, if refused, returns without animating. Accepted moves go through the static
 * animateTo, which starts from the sheet's last drag velocity. Each method takes a suspend frame
 * and returns either the coroutine-suspended marker or Unit, so callers must pass the marker back
 * up.
 */
package unnamed;

import kotlin.Unit;

public final class BottomSheetController {
    public final Condition confirmValueChange;
    /**
     * Starts at DragStates.INITIAL.
     */
    public DragState state = DragStates.INITIAL;
    public final AnchoredDragState anchoredState;
    public MotionSpec expandedSpring;
    public MotionSpec hiddenSpring;

    public BottomSheetController(
            ValueSupplier thresholdSupplier,
            ValueSupplier velocityThreshold,
            SheetPosition initialValue,
            Condition confirmValueChange
    ) {
        this.confirmValueChange = confirmValueChange;
        // The same confirmValueChange callback is given to the drag state as well, alongside
        // threshold suppliers wrapped in lambdas.
        this.anchoredState = new AnchoredDragState(
                initialValue,
                new SupplierLambda(4, thresholdSupplier),
                velocityThreshold,
                new StateLambda(27, this),
                confirmValueChange
        );
        this.expandedSpring = new SpringMotionSpec();
        this.hiddenSpring = new SpringMotionSpec();
    }

    /**
     * Takes the last recorded drag velocity so that, for example, a release mid-fling carries its
     * speed into the animation toward target.
     */
    public static Object animateTo(
            BottomSheetController controller,
            SheetPosition target,
            MotionSpec animationSpec,
            SuspendFrame continuation
    ) {
        AnchoredDragState dragState = controller.anchoredState;
        float velocity = dragState.lastVelocity.getFloatValue();
        SheetAnimationBlock block = new SheetAnimationBlock(controller, velocity, animationSpec, null);
        Object result = dragState.animateTo(target, DragPriority.Default, block, continuation);
        // The suspended marker must be returned unchanged so the coroutine machinery can resume
        // this call later.
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /** Animates the sheet to the expanded position if the change is confirmed. */
    public final Object expand(SuspendFrame frame) {
        // A refused change leaves the sheet where it is and still returns Unit.
        SheetPosition target = SheetPosition.Expanded;
        if (((Boolean) this.confirmValueChange.invoke(target)).booleanValue()) {
            Object result = animateTo(this, target, this.expandedSpring, frame);
            if (result == SuspendState.COROUTINE_SUSPENDED) return result;
        }
        return Unit.INSTANCE;
    }

    /** Animates the sheet to the hidden position if the change is confirmed. */
    public final Object hide(SuspendFrame frame) {
        SheetPosition target = SheetPosition.Hidden;
        if (((Boolean) this.confirmValueChange.invoke(target)).booleanValue()) {
            Object result = animateTo(this, target, this.hiddenSpring, frame);
            if (result == SuspendState.COROUTINE_SUSPENDED) return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Counts any position other than Hidden, including PartiallyExpanded, as visible.
     */
    public final boolean isVisible() {
        SheetPosition current = (SheetPosition) this.anchoredState.currentValue.getValue();
        if (current != SheetPosition.Hidden) return true;
        return false;
    }

    /** Animates the sheet to the partially expanded position if the change is confirmed. */
    public final Object partiallyExpand(SuspendFrame frame) {
        SheetPosition target = SheetPosition.PartiallyExpanded;
        if (((Boolean) this.confirmValueChange.invoke(target)).booleanValue()) {
            Object result = animateTo(this, target, this.hiddenSpring, frame);
            if (result == SuspendState.COROUTINE_SUSPENDED) return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Animates the sheet to the partially expanded position if that anchor exists, otherwise to the
     * expanded position.
     */
    public final Object expandPreferred(SuspendFrame frame) {
        SheetPosition target = SheetPosition.PartiallyExpanded;
        // Sheets that have no PartiallyExpanded anchor fall back to Expanded, and
        // confirmValueChange is then asked about Expanded instead.
        if (!this.anchoredState.getAnchors().positions.containsKey(target)) {
            target = SheetPosition.Expanded;
        }
        if (((Boolean) this.confirmValueChange.invoke(target)).booleanValue()) {
            Object result = animateTo(this, target, this.expandedSpring, frame);
            if (result == SuspendState.COROUTINE_SUSPENDED) return result;
        }
        return Unit.INSTANCE;
    }
}
