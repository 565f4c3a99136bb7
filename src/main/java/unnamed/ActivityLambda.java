package unnamed;

import android.content.Intent;

import de.draviro.android.ui.main.MainActivity;

/** The main screen's fourth callback (kind 11): an intent the web UI hands out of the app becomes a launch request. */
public final class ActivityLambda implements Condition {
    public final int kind;
    public final MainActivity activity;

    public ActivityLambda(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object intent) {
        activity.getViewModel().launchRequests.request((Intent) intent, null);
        return NullHolder.INSTANCE;
    }
}
