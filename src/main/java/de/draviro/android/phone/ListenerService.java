/*
 * Receives call events, queues connect and disconnect events as CallRunnable jobs on one
 * background thread, and adds elapsed time to each call's durations. onCreate builds the executor,
 * database, preferences, telecom manager and debuggable flag before any job can use them;
 * onDestroy marks the service destroyed, stops the executor, cancels the scope and drops the
 * pending cleanup task. trackedCalls, the call store and cleanupRunnable are the shared state,
 * also exposed as pendingCalls and updateRunnable.
 */
package de.draviro.android.phone;

import async.MainDispatcherHolder;
import async.TaskScope;

import callhandling.CallRunnable;
import callhandling.CallStoreDefaults;

import calls.CallState;

import compat.ServiceLocator;

import dispatch.CallDispatcher;

import events.CallEvent;

import lang.CallStore;
import lang.UnmatchedBranchException;

import scopes.CoroutineScopes;

import service.BaseService;

import settings.Preferences;
import settings.TimeMath;

import storage.DatabaseProvider;

import tasks.CleanupTask;

import util.Checks;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;

import de.draviro.android.database.Database;
import unnamed.CallLogEntry;
import unnamed.ServiceRunnable;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ListenerService extends BaseService {

  /**
   * Static, so every instance shares one main-thread handler; onDestroy removes cleanupRunnable
   * from it so a pending post of that task does not run later.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Runs on the main dispatcher and is cancelled in onDestroy.
   */
  public final TaskScope scope = CoroutineScopes.scopeOf(Checks.combine(MainDispatcherHolder.dispatcher, CoroutineScopes.newSupervisorJob()));

  public Preferences preferences;
  public Database database;
  public boolean debuggable;
  public ExecutorService executor;
  public TelecomManager telecomManager;

  public final LinkedHashSet trackedCalls = new LinkedHashSet();

  public boolean destroyed;

  @Override
  public void onCreate() {
    super.onCreate();

    // A single thread runs the CallRunnable jobs one at a time in submission order.
    this.executor = Executors.newSingleThreadExecutor();
    this.database = DatabaseProvider.INSTANCE.get(this);
    this.preferences = Preferences.from(this);
    this.telecomManager = (TelecomManager) ServiceLocator.get(this, TelecomManager.class);

    int flags = getApplicationInfo().flags;
    this.debuggable = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Jobs already submitted still run after shutdown, but any submit after this point throws
    // RejectedExecutionException.
    this.destroyed = true;

    this.executor.shutdown();
    CoroutineScopes.cancelScope(this.scope, null);

    mainHandler.removeCallbacks(this.cleanupRunnable);
  }

  public final CallDispatcher dispatcher = CallDispatcher.INSTANCE;

  @Override
  public void onCallEvent(CallEvent event) {
    // Taken on the calling thread, so the time is when the event arrived, not when its job runs.
    final long timestamp = System.currentTimeMillis();

    boolean added;

    // Type 0 queues a job with added true, type 1 with added false, and any other type is ignored.
    int actionId = event.type;
    if (actionId == 0) {
      added = true;
    } else if (actionId == 1) {
      added = false;
    } else {
      return;
    }

    this.executor.submit(new CallRunnable(event, this, timestamp, added));
  }

  // Folds the time elapsed since the last update into the duration that matches the call's status.
  public static CallState accumulateCallTime(CallState call, long timestamp) {
    Boolean added;
    // Connected time goes to connectedDuration, every other known status to otherDuration; an
    // unknown status returns the call unchanged. Example: lastUpdate 1000 and timestamp 4000 add
    // 3000 elapsed to the matching duration.
    switch (call.status) {
      case "connected":
        added = true;
        break;
      case "dialing":
      case "hold":
      case "ringing":
      case "unanswered":
        added = false;
        break;
      case "disconnected":
        added = false;
        break;
      default:
        added = null;
        break;
    }

    if (Checks.equal(added, true)) {
      return CallState.copy(call, 0L, TimeMath.add(TimeMath.add(timestamp - call.lastUpdate, 0L), call.connectedDuration), null, false, 959);
    } else if (Checks.equal(added, false)) {
      return CallState.copy(call, TimeMath.add(TimeMath.add(timestamp - call.lastUpdate, 0L), call.otherDuration), 0L, null, false, 991);
    } else if (added != null) {
      throw new UnmatchedBranchException();
    }

    return call;
  }

  public final CallStore store = new CallStore(CallStoreDefaults.EMPTY);

  public final CleanupTask cleanupRunnable = new CleanupTask(14, this);

  // The names CallStateUpdateTask uses for the members above.
  public final Set pendingCalls = trackedCalls;

  public final ServiceRunnable updateRunnable = cleanupRunnable;

  public static CallLogEntry updateDuration(CallLogEntry entry, long timestamp) {
    // With an unknown status the same entry object comes back.
    return (CallLogEntry) accumulateCallTime(entry, timestamp);
  }

  // Observers of logged_phone_call (Room flows) see the new row state at once.
  public void notifyCallLogChanged() {
    database.getInvalidationTracker().refreshAsync();
  }
}
