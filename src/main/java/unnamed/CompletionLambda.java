/*
 * Adapts a StateSetterAction into a one-argument callback that receives a completion cause, and
 * checks owner's visibility when it is called rather than when it is built.
 */
package unnamed;

import kotlin.Unit;

/**
 * Both cases behave the same: the callback runs only once owner is no longer visible, and the throwable
 * is ignored.
 */
public final class CompletionLambda implements UnaryLambda {
    public final StateSetterAction callback;
    public final BottomSheetController owner;
    public final int switchCase;

    public CompletionLambda(BottomSheetController owner, StateSetterAction callback, int switchCase) {
        this.switchCase = switchCase;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object i(Object p1) {
        int i = this.switchCase;
        Unit unit = Unit.INSTANCE;
        // The argument must be a Throwable or null, or this cast throws ClassCastException before
        // the callback can run.
        Throwable cause = (Throwable) p1;
        StateSetterAction callback = this.callback;
        BottomSheetController owner = this.owner;
        switch (i) {
            case 0:
                if (!owner.isVisible()) {
                    callback.invoke();
                }
                // Unit is returned whether or not the callback ran.
                return unit;
            default:
                if (!owner.isVisible()) {
                    callback.invoke();
                }
                return unit;
        }
    }
}
