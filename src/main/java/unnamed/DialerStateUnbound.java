/*
 * Stands for the watching-but-unbound state through one shared instance, so identity checks are
 * enough.
 */
package unnamed;

/** Watching, but not bound: the next caller binds to the default dialer. */
public final class DialerStateUnbound extends DialerState {
    public static final DialerStateUnbound INSTANCE = new DialerStateUnbound();

    private DialerStateUnbound() {
    }
}
