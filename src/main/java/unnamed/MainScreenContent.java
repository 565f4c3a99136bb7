/*
 * Builds the main activity's UI from composable lambdas picked by kind. Kind 0 wraps the theme
 * around a new kind 1 lambda. Kind 1 fetches the view model and app state, remembers four
 * navigation callbacks in the composer and renders the main screen. Both kinds skip their body
 * when the composer reports that nothing changed.
 */
package unnamed;

import de.draviro.android.ui.main.MainActivity;

import kotlin.Unit;

public final class MainScreenContent implements TwoArgFunction {
    public final MainActivity activity;
    /**
     * 0 renders the themed root, and any other value renders the main screen content.
     */
    public final int kind;

    public MainScreenContent(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                UiComposer c = (UiComposer) composer;
                int flags = (Integer) changed;
                int i = MainActivity.STABLE_FLAGS;
                // When the low two bits of changed equal 2 the second argument is false, which
                // lets the composer skip; a skipped body must call skipToGroupEnd so the previous
                // output is kept.
                if (c.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    MainActivity me = this.activity;
                    // The inner content is remembered under a fixed key, so the kind 1 lambda is
                    // reused across recompositions.
                    AppTheme.render(false, SharedFunctions.rememberComposableLambda(1063422628, new MainScreenContent(me, 1), c), c, 48);
                } else {
                    c.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                UiComposer c2 = (UiComposer) composer;
                int flags2 = (Integer) changed;
                int i2 = MainActivity.STABLE_FLAGS;
                if (c2.shouldExecute(flags2 & 1, (flags2 & 3) != 2)) {
                    MainActivity me2 = this.activity;
                    ClipboardViewModel importedClient = me2.getViewModel();
                    AppState appState = (AppState) me2.appStateLazy.getValue();
                    // Each callback is created again only when the activity instance changed or
                    // its slot is still empty; otherwise the remembered one is reused.
                    boolean changedImportRoute = c2.changedInstance(me2);
                    // The four remembered values are read from slots in sequence, so their order
                    // must stay the same in every composition.
                    Object onImportRoute = c2.rememberedValue();
                    if (changedImportRoute || onImportRoute == ComposerSentinels.EMPTY) {
                        onImportRoute = new MainNavigationAction(me2, 0);
                        c2.updateRememberedValue(onImportRoute);
                    }
                    ValueSupplier importRouteCallback = (ValueSupplier) onImportRoute;
                    boolean changedOnResult = c2.changedInstance(me2);
                    Object onClose = c2.rememberedValue();
                    if (changedOnResult || onClose == ComposerSentinels.EMPTY) {
                        onClose = new MainNavigationAction(me2, 1);
                        c2.updateRememberedValue(onClose);
                    }
                    ValueSupplier closeCallback = (ValueSupplier) onClose;
                    boolean changedOnClose = c2.changedInstance(me2);
                    Object onMeetingRoom = c2.rememberedValue();
                    if (changedOnClose || onMeetingRoom == ComposerSentinels.EMPTY) {
                        onMeetingRoom = new MainNavigationAction(me2, 2);
                        c2.updateRememberedValue(onMeetingRoom);
                    }
                    ValueSupplier onSkipMeetingRoom = (ValueSupplier) onMeetingRoom;
                    boolean changedOnSkipMeetingRoom = c2.changedInstance(me2);
                    Object onNewAppointment = c2.rememberedValue();
                    if (changedOnSkipMeetingRoom || onNewAppointment == ComposerSentinels.EMPTY) {
                        onNewAppointment = new ActivityLambda(11, me2);
                        c2.updateRememberedValue(onNewAppointment);
                    }
                    // The four remembered callbacks are passed to mainScreen in the same order
                    // they were remembered.
                    SharedFunctions.mainScreen(importedClient, appState, importRouteCallback, closeCallback, onSkipMeetingRoom, (Condition) onNewAppointment, c2, 0);
                } else {
                    c2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
