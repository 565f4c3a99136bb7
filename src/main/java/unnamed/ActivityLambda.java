/*
 * Forwards each request to the main activity's view-model launch requests and returns Unit, as a
 * Kotlin callback must.
 */
package unnamed;

import android.content.Intent;

import de.draviro.android.ui.main.MainActivity;

import kotlin.Unit;

/** The main screen's fourth callback (kind 11): an intent (or file choice) the web UI hands out of the app becomes a launch request. */
public final class ActivityLambda implements Condition {
    public final int kind;
    public final MainActivity activity;

    public ActivityLambda(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object request) {
        // A FileChoice passes its intent and files; anything else must be an Intent, sent with
        // null files, or the cast throws ClassCastException.
        if (request instanceof FileChoice) {
            activity.getViewModel().launchRequests.request(((FileChoice) request).intent, ((FileChoice) request).files);
        } else {
            activity.getViewModel().launchRequests.request((Intent) request, null);
        }
        return Unit.INSTANCE;
    }
}
