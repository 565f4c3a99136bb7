/*
 * Wraps NotificationManagerCompat for a context. from creates a new wrapper on every call, and
 * manager is the only thing the wrapper exposes.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** NotificationManagerCompat as the code gets it: Notifier.from(context). */
public final class Notifier {
    public final NotificationManagerCompat manager;

    private Notifier(NotificationManagerCompat manager) {
        this.manager = manager;
    }

    public static Notifier from(Context context) {
        return new Notifier(NotificationManagerCompat.from(context));
    }
}
