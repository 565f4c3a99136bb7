// Stand-in for the default dialer's integration service (another app on a phone, action
// de.draviro.android.integration.dialer.service.DIALER), for runs and tests: its binder keeps the
// listeners the app registers (DialerCallFeed.REGISTER) and reportCall() reports calls to them.
package stubs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import de.draviro.android.phone.DialerCallFeed;

import java.util.ArrayList;
import java.util.List;

public final class DialerStandIn extends Service {
    public final List<IBinder> listeners = new ArrayList<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != DialerCallFeed.REGISTER) {
                return super.onTransact(code, data, reply, flags);
            }
            listeners.add(data.readStrongBinder());
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Reports a call (type 0 added, 1 removed, 2 changed) to every registered listener. */
    public void reportCall(int type, Bundle call) throws RemoteException {
        for (IBinder listener : listeners) {
            Parcel data = Parcel.obtain();
            try {
                data.writeBundle(call);
                listener.transact(DialerCallFeed.EVENT_BASE + type, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }
    }
}
