/*
 * Holds the state for binding to the default dialer's service and for watching changes of the
 * default dialer; two other constructors reuse the same Object fields for other data, so the
 * dialer methods fit only the Context and Handler constructor. defaultDialerState moves from
 * Stopped to Unbound in startWatchingDefaultDialer, to Binding on a successful bind in
 * connectToDialer, and back to Unbound or Stopped on disconnect or stop. State changes happen
 * under the instance lock, and callbacks go to the single-thread executor instead of running on
 * the caller's thread.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.DeadObjectException;
import android.os.Handler;
import android.telecom.TelecomManager;
import android.view.Menu;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DialerBinder {
    public final Object context;
    public Object defaultDialerState;
    public Object dialerReceiver;
    public Object executor;
    public Object handler;
    public Object serviceConnection;
    public Object telecomManagerProvider;

    public DialerBinder(ValueSupplier context) {
        this.context = context;
        // Only context and handler are set here, and the other fields stay null.
        this.handler = GeometryRect.Zero;
    }

    public DialerBinder(Context context, Handler handler) {
        context.getClass();
        handler.getClass();
        this.context = context;
        this.handler = handler;
        IndexedLambda telecomManagerInitializer = new IndexedLambda(28, this);
        // The value later cast to TelecomManager is computed on the first getValue call, not here.
        this.telecomManagerProvider = LazyKt.lazy(telecomManagerInitializer);
        this.executor = Executors.newSingleThreadExecutor();
        this.defaultDialerState = DialerStateStopped.INSTANCE;
        this.serviceConnection = new DialerServiceConnection(this);
        this.dialerReceiver = new DialerChangeReceiver(2, this);
    }

    public DialerBinder(Context context, ConfigurationHolder settings, TaskExecutor taskRunner, WorkDatabaseOwner workDatabaseOwner, WorkDatabase workDatabase, WorkSpecHolder spec, ArrayList tags) {
        context.getClass();
        workDatabaseOwner.getClass();
        // Here the fields hold the work-related arguments, and context keeps only the application
        // context of the given one.
        this.handler = settings;
        this.telecomManagerProvider = taskRunner;
        this.executor = workDatabaseOwner;
        this.defaultDialerState = workDatabase;
        this.serviceConnection = spec;
        this.dialerReceiver = tags;
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.context = applicationContext;
        new WorkerRuntimeExtras(28);
    }

    public static void addMenuItem(Menu menu, MenuItemOption option) {
        int itemId = option.f;
        int order = option.g;
        int ordinal = option.ordinal();
        int titleRes = android.R.string.copy;
        // Ordinals 0 to 4 pick the copy, paste, cut, select all and autofill titles; for example,
        // ordinal 2 gives cut. Any other ordinal calls ErrorReporter.q() and returns without
        // adding an item.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            ErrorReporter.q();
                            return;
                        } else {
                            titleRes = android.R.string.autofill;
                        }
                    } else {
                        titleRes = android.R.string.selectAll;
                    }
                } else {
                    titleRes = android.R.string.cut;
                }
            } else {
                titleRes = android.R.string.paste;
            }
        }
        // Group 0, with option.f as the item id and option.g as the order; the show-as-action
        // value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
        menu.add(0, itemId, order, titleRes).setShowAsAction(1);
    }

    public static void updateMenuItem(Menu menu, MenuItemOption option, ValueSupplier valueSupplier) {
        int itemId = option.f;
        // Adds the item only when a supplier is present and the item is missing, and removes it
        // only when the supplier is null and the item exists, so repeated calls neither duplicate
        // nor fail.
        if (valueSupplier != null && menu.findItem(itemId) == null) {
            addMenuItem(menu, option);
        } else if (valueSupplier == null && menu.findItem(itemId) != null) {
            menu.removeItem(itemId);
        }
    }

    public void connectToDialer(UnaryLambda callback) {
        synchronized (this) {
            DialerState state = (DialerState) this.defaultDialerState;
            if (state instanceof DialerStateStopped) {
                ((ExecutorService) this.executor).submit(new UnavailableDialerRunnable(callback, 0));
            } else if (state instanceof DialerStateBound) {
                ((ExecutorService) this.executor).submit(new CallbackRunnable(7, callback, state));
            } else if (state instanceof DialerStateBinding) {
                ((DialerStateBinding) state).pendingCallbacks.add(callback);
            } else if (state instanceof DialerStateUnbound) {
                String defaultDialerPackage = ((TelecomManager) ((Lazy) this.telecomManagerProvider).getValue()).getDefaultDialerPackage();
                // With no default dialer the callback gets UnavailableDialerRunnable code 1,
                // unlike code 0 for the stopped state and code 2 for a failed bind.
                if (defaultDialerPackage == null) {
                    ((ExecutorService) this.executor).submit(new UnavailableDialerRunnable(callback, 1));
                } else {
                    Intent intent = new Intent("de.draviro.android.integration.dialer.service.DIALER").setPackage(defaultDialerPackage);
                    intent.getClass();
                    try {
                        // 1 == Context.BIND_AUTO_CREATE
                        if (((Context) this.context).bindService(intent, (DialerServiceConnection) this.serviceConnection, 1)) {
                            // The state becomes Binding only after bindService returns true, and
                            // its pending list starts with this callback.
                            this.defaultDialerState = new DialerStateBinding(StdlibHelpers.mutableListOf(new UnaryLambda[]{callback}));
                        } else {
                            ((Context) this.context).unbindService((DialerServiceConnection) this.serviceConnection);
                            throw new ActivityNotFoundException();
                        }
                    } catch (ActivityNotFoundException exception) {
                        ((ExecutorService) this.executor).submit(new UnavailableDialerRunnable(callback, 2));
                    }
                }
            } else {
                throw new UnsupportedException();
            }
        }
    }

    public Intent createPermissionRequestIntent() {
        // The package is read from the TelecomManager on every call, so it follows the current
        // default dialer.
        Intent intent = new Intent("de.draviro.android.integration.dialer.activity.REQUEST_PERMISSION").setPackage(((TelecomManager) ((Lazy) this.telecomManagerProvider).getValue()).getDefaultDialerPackage());
        intent.getClass();
        return intent;
    }

    public void startWatchingDefaultDialer() {
        synchronized (this) {
            // Registration happens only from Stopped, so a second call does not register the
            // receiver twice.
            if (IntrinsicHelpers.areEqual((DialerState) this.defaultDialerState, DialerStateStopped.INSTANCE)) {
                this.defaultDialerState = DialerStateUnbound.INSTANCE;
                ((Context) this.context).registerReceiver((DialerChangeReceiver) this.dialerReceiver, new IntentFilter("android.telecom.action.DEFAULT_DIALER_CHANGED"));
            }
        }
    }

    public void stopWatchingDefaultDialer() {
        synchronized (this) {
            // Any bind is dropped first, which returns Binding or Bound to Unbound; the check
            // below can then move to Stopped and unregister the receiver.
            disconnectFromDialer();
            if (IntrinsicHelpers.areEqual((DialerState) this.defaultDialerState, DialerStateUnbound.INSTANCE)) {
                this.defaultDialerState = DialerStateStopped.INSTANCE;
                ((Context) this.context).unregisterReceiver((DialerChangeReceiver) this.dialerReceiver);
            }
        }
    }

    public void disconnectFromDialer() {
        Iterable iterable;
        synchronized (this) {
            DialerState state = (DialerState) this.defaultDialerState;
            // Only Binding and Bound hold a service connection to release; in any other state
            // nothing is unbound and the state is kept.
            if (state instanceof DialerStateBinding ? true : state instanceof DialerStateBound) {
                ((Context) this.context).unbindService((DialerServiceConnection) this.serviceConnection);
                this.defaultDialerState = DialerStateUnbound.INSTANCE;
                iterable = state instanceof DialerStateBinding ? ((DialerStateBinding) state).pendingCallbacks : EmptyList.INSTANCE;
            } else {
                iterable = EmptyList.INSTANCE;
            }
        }
        // Callbacks still waiting for the connection get a failure result.
        DeadObjectException exception = new DeadObjectException();
        FailureHolder response = new FailureHolder(exception);
        // The failures are queued after this method's synchronized block, one task per pending
        // callback; from Bound no callbacks are failed.
        for (UnaryLambda callback : (Iterable<UnaryLambda>) iterable) {
            ((ExecutorService) this.executor).submit(new CallbackRunnable(6, callback, response));
        }
    }
}
