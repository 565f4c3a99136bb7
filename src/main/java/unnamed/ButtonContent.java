/*
 * Composable content for a dialog's confirm button, calling the shared OK-button composable with
 * the stored click action.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Composable content (composer, changed): the dialog's confirm button, TextButton(onClick) { Text("OK") }. */
public final class ButtonContent implements BinaryLambda {
    public final int mode;
    public final Function0<?> onClick;

    public ButtonContent(int mode, Function0<?> onClick) {
        this.mode = mode;
        this.onClick = onClick;
    }

    @Override
    public Object g(Object composer, Object changed) {
        // The incoming changed value is not used here: zero is always passed on as the flags.
        ComposeBridge.okButton(onClick, (ComposerBase) composer, 0);
        return Unit.INSTANCE;
    }
}
