/*
 * Wraps the SharedPreferences file named after the package plus "_preferences", the same file
 * Android's default preferences use; from() makes a new wrapper on each call.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences (the synced settings live in the database's configuration table). */
public final class Preferences {
    public final SharedPreferences preferences;

    private Preferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Preferences from(Context context) {
        return new Preferences(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }
}
