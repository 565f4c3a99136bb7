/*
 * Turns the telecom framework's call callbacks into CallEvents for a subclass and manages one
 * notification per call. onCallAdded and onCallRemoved only wrap the Call with code 0 or 1 and
 * pass it to onCallEvent, which subclasses implement. showNotification records the shown data in
 * the notifications map before posting. cancelNotification consults that map, so only
 * notifications posted through showNotification are ever cancelled.
 */
package service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.telecom.Call;
import android.telecom.InCallService;

import java.util.concurrent.ConcurrentHashMap;

import events.CallEvent;
import unnamed.CallInfo;
import unnamed.NotificationData;

/**
 * The telecom host's in-call service: it binds the service and reports each call added (CallEvent
 * type 0) and removed (type 1). Also shows the one notification per call (tag: the call id).
 */
public abstract class BaseService extends InCallService {
    static final String CHANNEL = "calls";

    /** What each call's notification shows now, by call id. */
    public final ConcurrentHashMap<String, NotificationData> notifications = new ConcurrentHashMap<>();

    public abstract void onCallEvent(CallEvent event);

    @Override
    public void onCallAdded(Call call) {
        onCallEvent(new CallEvent(0, call));
    }

    @Override
    public void onCallRemoved(Call call) {
        onCallEvent(new CallEvent(1, call));
    }

    /** Shows the call's notification, or replaces it with new data. */
    public void showNotification(CallInfo call, NotificationData data) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Runs on every call so the channel exists before notify; creating a channel whose id
        // already exists does not add a second one.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Calls", NotificationManager.IMPORTANCE_HIGH));
        Notification.Builder builder = new Notification.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.sym_call_incoming)
                .setCategory(Notification.CATEGORY_CALL)
                .setContentTitle(data.text)
                .setContentText(data.subText)
                .setContentIntent(data.contentIntent);
        if (data.views != null) {
            builder.setCustomContentView(data.views).setCustomBigContentView(data.views);
        }
        notifications.put(call.id, data);
        // The tag plus the fixed id 0 identifies the call's notification, so a second call for the
        // same id replaces it instead of stacking.
        manager.notify(call.id, 0, builder.build());
    }

    /** Removes the call's notification (the call is over). */
    public void cancelNotification(String callId) {
        // An id absent from the map is skipped without touching the notification manager.
        if (notifications.remove(callId) != null) {
            getSystemService(NotificationManager.class).cancel(callId, 0);
        }
    }
}
