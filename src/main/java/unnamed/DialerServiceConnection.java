/*
 * Feeds Android's bind callbacks into DialerBinder's state, changing that state only while holding
 * the binder's monitor. A connection moves Binding to Bound, and every callback that was waiting
 * gets the bound state through the binder's executor. A lost dialer process moves Bound back to an
 * empty Binding. A dead or null binding is released through disconnectFromDialer, so the next
 * caller starts from scratch.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.ExecutorService;

/** DialerBinder's connection to the dialer's service: Binding becomes Bound and the waiting callbacks get it. */
public final class DialerServiceConnection implements ServiceConnection {
    public final DialerBinder binder;

    public DialerServiceConnection(DialerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The bound state is built before taking the lock, so the synchronized section only checks
        // and swaps state.
        DialerStateBound bound = new DialerStateBound(name, service);
        List<UnaryLambda> pending;
        synchronized (binder) {
            // A connection that arrives after disconnectFromDialer is no longer wanted.
            if (!(binder.defaultDialerState instanceof DialerStateBinding)) {
                return;
            }
            // The waiting list is read under the same lock as the swap, so the list and the new
            // Bound state come from the same Binding.
            pending = ((DialerStateBinding) binder.defaultDialerState).pendingCallbacks;
            binder.defaultDialerState = bound;
        }
        // Callbacks are submitted after the lock is released, so no submission happens while
        // holding the binder's monitor. Each callback runs on the executor rather than on this
        // callback's thread.
        for (UnaryLambda callback : pending) {
            ((ExecutorService) binder.executor).submit(new CallbackRunnable(7, callback, bound));
        }
    }

    /** The dialer's process is gone; Android binds again, so later callers wait in Binding meanwhile. */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (binder) {
            // Only Bound changes here. Stopped, Unbound and Binding are left as they are.
            if (binder.defaultDialerState instanceof DialerStateBound) {
                binder.defaultDialerState = new DialerStateBinding(StdlibHelpers.mutableListOf(new UnaryLambda[0]));
            }
        }
    }

    /** The binding will not come back (dialer updated or removed): release it; the next caller binds anew. */
    @Override
    public void onBindingDied(ComponentName name) {
        binder.disconnectFromDialer();
    }

    /** The dialer offers no service under the action: release the binding as well. */
    @Override
    public void onNullBinding(ComponentName name) {
        binder.disconnectFromDialer();
    }
}
