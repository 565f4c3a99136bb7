/*
 * Two-argument callback that passes the captured receiver function and enabled flag back to
 * AppUtils.invokeContent with the given composer. The second argument is ignored, and the result
 * is always Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ComposableContentLambda extends LambdaBase implements TwoArgFunction {
    public final ComposableFunction state;
    public final boolean enabled;
    public final int changedBits;

    public ComposableContentLambda(ComposableFunction composableFunctionWithReceiver, boolean z, int i) {
        super(2);
        this.state = composableFunctionWithReceiver;
        this.enabled = z;
        this.changedBits = i;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // Bit 1 is forced on before the conversion, so captured bits 4 become 5.
        int updateChangedFlags = UpdateChangedFlags.updateChangedFlags(changedBits | 1);
        ComposableFunction composableFunctionWithReceiver = state;
        AppUtils.invokeContent(composableFunctionWithReceiver, enabled, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
