/*
 * Lets Compose draw one label button again. It keeps the arguments of the first drawLabelButton
 * call and repeats the call with them.
 */
package unnamed;

import kotlin.Unit;

/** The restart block of AppServices.drawLabelButton: draws it again with the same arguments. */
public final class LabelButtonRestart implements BinaryLambda {
    private final AppServices services;
    private final String text;
    private final ValueSupplier onClick;
    private final int changed;

    public LabelButtonRestart(AppServices services, String text, ValueSupplier onClick, int changed, int mode) {
        this.services = services;
        this.text = text;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Object g(Object composer, Object changed) {
        // The composer is the one Compose passes at restart. The changed value Compose passes is
        // not used; the stored flags are reused with their lowest bit set.
        services.drawLabelButton(text, onClick, (ComposerBase) composer, this.changed | 1);
        return Unit.INSTANCE;
    }
}
