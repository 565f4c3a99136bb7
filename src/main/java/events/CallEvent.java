/*
 * Pairs a telecom Call with an int event code; both final fields are set once.
 */
package events;

import android.telecom.Call;

/** A call reported by the telecom host: type 0 added, 1 removed. */
public final class CallEvent {
    public final int type;
    public final Call call;

    public CallEvent(int type, Call call) {
        this.type = type;
        this.call = call;
    }
}
