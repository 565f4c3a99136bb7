package unnamed;

/** WorkManager's Logger under its short name: d() is Logger.get() (WorkLogger), c() error, a() debug. */
public abstract class mz0 {
    public static mz0 d() {
        return WorkLogger.getInstance();
    }

    public abstract void error(String tag, String message, Throwable throwable);

    public abstract void debug(String tag, String message);

    public final void c(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public final void a(String tag, String message) {
        debug(tag, message);
    }
}
