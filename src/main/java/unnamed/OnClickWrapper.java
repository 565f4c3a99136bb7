package unnamed;

import kotlin.jvm.functions.Function0;

/** A jg0 that calls onClick (the dialog's onDismissRequest in AppServices.drawLabelButton). */
public final class OnClickWrapper implements jg0 {
    public final int mode;
    public final Function0<?> onClick;

    public OnClickWrapper(int mode, Function0<?> onClick) {
        this.mode = mode;
        this.onClick = onClick;
    }

    @Override
    public Object invoke() {
        onClick.invoke();
        return NullHolder.INSTANCE;
    }
}
