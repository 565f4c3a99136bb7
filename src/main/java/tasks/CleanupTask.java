/*
 * A runnable that, when run, starts the call-log upload for the listener service it was given.
 */
package tasks;

import de.draviro.android.phone.ListenerService;
import unnamed.CallUploadKt;
import unnamed.ServiceRunnable;

/**
 * Merged runnable; kind 14 is ListenerService's deferred call-log update, due 3 minutes after the
 * latest new call: it starts the call-log upload (CallUploadWorker), which also drops the calls of
 * entities no phone account uploads to any more.
 */
public final class CleanupTask extends ServiceRunnable {
    public final int kind;
    public final ListenerService service;

    public CleanupTask(int kind, ListenerService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        // The destroyed check makes a run that fires after the service is torn down do nothing.
        if (!service.destroyed) {
            CallUploadKt.scheduleUpload(service);
        }
    }
}
