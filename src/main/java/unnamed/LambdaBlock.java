/*
 * Draws one of the web screen's fixed composables, chosen by kind.
 */
package unnamed;

import kotlin.Unit;

/** The web screen's composable singletons (kind 3 "OK", 4 "Cancel", 5 progress, 6 "Retry"; see WebScreen.singleton). */
public final class LambdaBlock implements BinaryLambda {
    public final int kind;

    public LambdaBlock(int kind) {
        this.kind = kind;
    }

    @Override
    public Object g(Object composer, Object changed) {
        // The composer must be a Compose Composer. The incoming changed value is dropped and 0 is
        // passed.
        WebScreen.singleton(kind, (androidx.compose.runtime.Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
