/*
 * Returns one of the settings activity's tabs, chosen by the kind fixed at construction.
 */
package unnamed;

import de.draviro.android.ui.settings.SettingsActivity;

public final class SettingsTabSupplier implements ValueSupplier {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsTabSupplier(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 3 give the general tab and kinds 1 and 4 the notifications tab. Kind 2 and
        // any other value, negatives included, give the about tab.
        switch (kind) {
            case 0: {
                return activity.generalTab();
            }
            case 1: {
                return activity.notificationsTab();
            }
            case 2:
                return activity.aboutTab();
            case 3:
                return activity.generalTab();
            case 4:
                return activity.notificationsTab();
            default:
                return activity.aboutTab();
        }
    }
}
