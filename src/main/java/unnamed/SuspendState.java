package unnamed;

/** The marker a suspend function returns when it suspended (as iz). */
public final class SuspendState {
    public static final Object COROUTINE_SUSPENDED = iz.COROUTINE_SUSPENDED;

    private SuspendState() {
    }
}
