/*
 * Receives a broadcast and makes the DialerBinder held in target drop its binding to the dialer.
 * Only kind 2 is handled.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A merged BroadcastReceiver; kind 2 (DialerBinder): a new default dialer drops the binding to the old one. */
public final class DialerChangeReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public DialerChangeReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other kind fails at once with IllegalStateException, and target is cast to
        // DialerBinder only after this check.
        if (kind != 2) {
            throw new IllegalStateException("receiver kind " + kind);
        }
        ((DialerBinder) target).disconnectFromDialer();
    }
}
