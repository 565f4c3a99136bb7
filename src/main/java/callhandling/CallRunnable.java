/*
 * Tracks each telecom call from its add event to its removal through a map in the service's store,
 * keyed by Call. Building an event changes that map and the call's callback together; running it
 * later applies a state on the executor. registration ties a removal back to the add event, and
 * every update reuses that event's id and incoming flag, so all updates for one call carry the
 * same id.
 */
package callhandling;

import android.net.Uri;
import android.os.Build;
import android.telecom.Call;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import de.draviro.android.phone.ListenerService;
import events.CallEvent;
import unnamed.CallInfo;
import unnamed.CallStateUpdateTask;

/**
 * A call added or removed. Made on the host's thread, it registers the call (an id, a callback
 * for its state changes, an entry in the service's store) or unregisters it; run on the service's
 * executor, it runs CallStateUpdateTask for the call's state (DISCONNECTED when removed). Each
 * later state change runs one more task on the executor.
 */
public final class CallRunnable extends Call.Callback implements Runnable {
    final CallEvent event;
    final ListenerService service;
    final long timestamp;
    final boolean added;
    // The registration this event belongs to (this one when added), null for a call never added.
    final CallRunnable registration;
    String id;
    boolean incoming;

    public CallRunnable(CallEvent event, ListenerService service, long timestamp, boolean added) {
        this.event = event;
        this.service = service;
        this.timestamp = timestamp;
        this.added = added;
        Call call = event.call;
        // A copy is edited and written back at the end, so the map that was read is never changed
        // in place.
        Map<Call, CallRunnable> calls = new LinkedHashMap<>((Map<Call, CallRunnable>) service.store.state.getValue());
        CallRunnable known = calls.get(call);
        if (added) {
            id = UUID.randomUUID().toString();
            // Before API 29 there is no call direction, so a call that is ringing when it is added
            // counts as incoming.
            incoming = Build.VERSION.SDK_INT >= 29 ? call.getDetails().getCallDirection() == Call.Details.DIRECTION_INCOMING
                    : call.getState() == Call.STATE_RINGING;
            known = this;
            calls.put(call, this);
            call.registerCallback(this, ListenerService.mainHandler);
        } else if (known != null) {
            // The add event is the object registered as the callback, so that is the one to
            // remove, not this event.
            call.unregisterCallback(known);
            calls.remove(call);
        }
        registration = known;
        service.store.state.setValue(calls);
    }

    @Override
    public void run() {
        if (registration == null) {
            return;
        }
        registration.update(added ? event.call.getState() : Call.STATE_DISCONNECTED, timestamp);
        if (!added) {
            service.cancelNotification(registration.id);
        }
    }

    @Override
    public void onStateChanged(Call call, int state) {
        // The time is taken on the main thread when the change is seen, not when the executor gets
        // to the update.
        long now = System.currentTimeMillis();
        if (!service.destroyed) {
            service.executor.submit(() -> update(state, now));
        }
    }

    void update(int state, long time) {
        Call.Details details = event.call.getDetails();
        Uri handle = details.getHandle();
        // Example: tel:+4930123 gives +4930123; a missing handle or a missing part gives an empty
        // number.
        String number = handle == null || handle.getSchemeSpecificPart() == null ? "" : handle.getSchemeSpecificPart();
        new CallStateUpdateTask(new CallInfo(id, state, details.getAccountHandle()), service, number, time, incoming).run();
    }
}
