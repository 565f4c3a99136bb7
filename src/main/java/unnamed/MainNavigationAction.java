/*
 * Deferred action bound to the main activity. invoke picks one navigation step from the kind fixed
 * at construction and runs it on that activity.
 */
package unnamed;

import android.content.Intent;

import de.draviro.android.ui.about.AboutActivity;
import de.draviro.android.ui.main.MainActivity;
import de.draviro.android.ui.settings.SettingsActivity;

import kotlin.Unit;

/**
 * Kind 0 finishes the activity, 1 opens settings, and every other value opens about. All of them
 * return Unit.INSTANCE.
 */
public final class MainNavigationAction implements ValueSupplier {
    public final MainActivity activity;
    public final int kind;

    public MainNavigationAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        final MainActivity activity = this.activity;
        final Unit diary = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                int flags = MainActivity.REQUEST_CODE;
                // Finishing ends the main activity itself and starts nothing else.
                activity.finish();
                return diary;
            }
            case 1: {
                int flags = MainActivity.REQUEST_CODE;
                Intent intent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(intent);
                return diary;
            }
            default: {
                int flags = MainActivity.REQUEST_CODE;
                // Only the about screen is started with FLAG_ACTIVITY_NEW_TASK, so it may open in
                // a separate task, while settings opens in the current one.
                Intent intent = new Intent(activity, AboutActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return Unit.INSTANCE;
            }
        }
    }
}
