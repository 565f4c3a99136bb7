/*
 * Stands for the stopped state through one shared instance, so identity or instanceof checks are
 * enough.
 */
package unnamed;

/** Not watching the default dialer: callers get failure code 0. */
public final class DialerStateStopped extends DialerState {
    public static final DialerStateStopped INSTANCE = new DialerStateStopped();

    private DialerStateStopped() {
    }
}
