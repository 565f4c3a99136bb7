/*
 * Immutable record of a call's id, integer state and PhoneAccountHandle, each set once by the
 * constructor; none of the three is checked for null.
 */
package unnamed;

import android.telecom.PhoneAccountHandle;

/** One state of a call: its id, android.telecom Call.STATE_* and phone account. */
public final class CallInfo {
    public final String id;
    public final int state;
    public final PhoneAccountHandle phoneAccountHandle;

    public CallInfo(String id, int state, PhoneAccountHandle phoneAccountHandle) {
        this.id = id;
        this.state = state;
        this.phoneAccountHandle = phoneAccountHandle;
    }
}
