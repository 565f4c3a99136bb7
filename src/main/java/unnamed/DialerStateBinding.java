/*
 * Holds the callbacks queued while a bind is in progress. DialerServiceConnection hands them the
 * Bound state once the connection arrives.
 */
package unnamed;

import java.util.List;

/** A bind is under way; the callbacks (UnaryLambda) wait here until the connection settles. */
public final class DialerStateBinding extends DialerState {
    public final List pendingCallbacks;

    public DialerStateBinding(List pendingCallbacks) {
        this.pendingCallbacks = pendingCallbacks;
    }
}
