package unnamed;

/** The service's deferred call-log update (tasks.CleanupTask), as CallStateUpdateTask names it. */
public abstract class ServiceRunnable implements Runnable {
}
