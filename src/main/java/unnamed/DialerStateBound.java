/*
 * Records the component and binder delivered to onServiceConnected. DialerServiceConnection builds
 * this state and submits it to each waiting callback.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

/** Bound to the default dialer's service; this state is what connectToDialer's callbacks receive. */
public final class DialerStateBound extends DialerState {
    public final ComponentName name;
    public final IBinder service;

    public DialerStateBound(ComponentName name, IBinder service) {
        this.name = name;
        this.service = service;
    }
}
