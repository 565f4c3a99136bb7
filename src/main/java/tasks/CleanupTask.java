package tasks;

import de.draviro.android.phone.ListenerService;
import unnamed.DatabaseOperation;
import unnamed.IndexedLambda;
import unnamed.ServiceRunnable;

/**
 * Merged runnable; kind 14 is ListenerService's deferred call-log update, due 3 minutes after the
 * latest new call: on the service's executor it drops the calls of entities no phone account
 * uploads to any more (the upload of the rest belongs to the call-log upload, job J3).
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
        if (!service.destroyed) {
            service.executor.submit(() -> service.database.p(new IndexedLambda(19, new DatabaseOperation(service.database, 1))));
        }
    }
}
