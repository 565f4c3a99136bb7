/*
 * Runs one of two actions, chosen by kind, on the object held as target.
 */
package unnamed;

import android.content.Context;
import android.telecom.TelecomManager;

import kotlin.Unit;

/** A merged function class, picked by kind; each kind's body sits in its own block below. */
public final class IndexedLambda implements ValueSupplier {
    public final int kind;
    public final Object target;

    public IndexedLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Kind 28 needs target to be a DialerBinder, and kind 19 needs a DatabaseOperation. Any
        // other kind throws IllegalStateException naming it, so kind 29 fails with "IndexedLambda
        // kind 29".
        if (kind == 28) {
            return telecomManager();
        }
        if (kind == 19) {
            return databaseOperation();
        }
        throw new IllegalStateException("IndexedLambda kind " + kind);
    }

    // dialer: kind 28, DialerBinder's lazy TelecomManager.
    private Object telecomManager() {
        // Looks the service up by class; getSystemService returns null when the device has no such
        // service.
        return ((Context) ((DialerBinder) target).context).getSystemService(TelecomManager.class);
    }

    // db: kind 19, a DatabaseOperation run inside Database.p's transaction.
    private Object databaseOperation() {
        ((DatabaseOperation) target).run();
        // Returns Unit, the value a Kotlin function returning Unit gives its caller.
        return Unit.INSTANCE;
    }
}
