/*
 * Adapts a Function0 to ValueSupplier. invoke runs onClick, discards its result and always returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A ValueSupplier that calls onClick (the dialog's onDismissRequest in AppServices.drawLabelButton). */
public final class OnClickWrapper implements ValueSupplier {
    public final int mode;
    public final Function0<?> onClick;

    public OnClickWrapper(int mode, Function0<?> onClick) {
        this.mode = mode;
        this.onClick = onClick;
    }

    @Override
    public Object invoke() {
        onClick.invoke();
        return Unit.INSTANCE;
    }
}
