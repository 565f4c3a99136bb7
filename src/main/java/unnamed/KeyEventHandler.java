/*
 * Key input handler built on BaseKeyInput. It does nothing on key-down, calls onClick on key-up,
 * and runs pointer input through an InputFlowBuilder inside FlowUtils.runInScope.
 */
package unnamed;

import android.view.KeyEvent;

import kotlin.Unit;

public final class KeyEventHandler extends BaseKeyInput {
    @Override
    public final boolean onKeyDownEvent(KeyEvent keyEvent) {
        // Key-down performs no work and always reports false.
        return false;
    }

    @Override
    public final void onKeyUpEvent(KeyEvent keyEvent) {
        onClick.invoke();
    }

    @Override
    public final Object processInput(PointerEventScope pointerEventScope, SuspendContinuation continuation) {
        PressCallback pressHandler = TapDefaults.noPress;
        // The builder receives the pointer scope, an InputHandlerFn and a ResultProducer both
        // bound to this handler, and a collector wrapping the same scope. The inner pieces get
        // null continuations, and only the outer call receives the real one.
        Object result = FlowUtils.runInScope(new InputFlowBuilder(pointerEventScope, new InputHandlerFn(this, (SuspendContinuation) null, 0), new ResultProducer(12, this), new FlowCollectorWrapper(pointerEventScope), (SuspendContinuation) null), continuation);
        SuspendSignal coroutineSingletons = SuspendSignal.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Passes on suspension; otherwise completes with the unit value.
        if (result != coroutineSingletons) {
            result = unit;
        }
        // By this point the result is either the suspension marker, passed through unchanged, or
        // Unit.
        return result == coroutineSingletons ? result : unit;
    }

    /**
     * Passes every argument straight to BaseKeyInput and adds no state of its own.
     */
    public KeyEventHandler(ComposeContext composeContext, TextInputOptions textInputOptions, boolean enabled, String str, TextStyleParams textStyleParams, FocusRequesterHelper focusRequesterHelper) {
        super(composeContext, textInputOptions, enabled, str, textStyleParams, focusRequesterHelper);
    }
}
