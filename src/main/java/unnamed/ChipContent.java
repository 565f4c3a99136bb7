/*
 * BinaryLambda that renders one dialog slot. Its g calls WebScreen.dialogSlot with the held info
 * and kind, passes 0 in place of the received changed bits, and returns Unit.
 */
package unnamed;

import kotlin.Unit;

/** The JavaScript dialog's slots as composable content: 0 confirm, 1 cancel, 2 message (see WebScreen.dialogSlot). */
public final class ChipContent implements BinaryLambda {
    public final ViewInfo info;
    public final int kind;

    public ChipContent(ViewInfo info, int kind) {
        this.info = info;
        this.kind = kind;
    }

    @Override
    public Object g(Object composer, Object changed) {
        WebScreen.dialogSlot(info, kind, (androidx.compose.runtime.Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
