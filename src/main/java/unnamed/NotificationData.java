/*
 * A plain mutable holder of notification content; every field starts null until a caller sets it.
 */
package unnamed;

import android.app.PendingIntent;
import android.widget.RemoteViews;

/** What a call's notification shows: a title (or custom views), a second line, the tap target. */
public final class NotificationData {
    public String text;
    public String subText;
    public PendingIntent contentIntent;
    public RemoteViews views;
}
