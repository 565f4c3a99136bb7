// Stand-in for the default dialer's integration service (another app on a phone, action
// de.draviro.android.integration.dialer.service.DIALER), for tests: onBind gives a plain Binder.
package stubs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public final class DialerStandIn extends Service {
    private final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
