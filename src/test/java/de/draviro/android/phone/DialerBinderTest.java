/*
 * Checks how the dialer binder follows the default dialer: each connect hands a callback to the
 * binder and reads the one answer it produces from a queue. Making a package the default dialer
 * means registering a bindable service for the dialer action in that package, setting the package
 * as default and sending the change broadcast; the binder then binds to the new package. An answer
 * is either a bound state naming the connected component or a failure holder whose exception
 * carries a code.
 */
package de.draviro.android.phone;

import kotlin.Unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;

import stubs.DialerStandIn;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DialerBinder;
import unnamed.DialerStateBound;
import unnamed.FailureHolder;
import unnamed.UnavailableDialerRunnable;
import unnamed.UnaryLambda;

@RunWith(RobolectricTestRunner.class)
public class DialerBinderTest {
    /**
     * The action the binder binds to, always in the package of the current default dialer.
     */
    private static final String DIALER = "de.draviro.android.integration.dialer.service.DIALER";
    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    /**
     * Collects every answer, whatever thread delivers it, so the test reads them in order from one
     * queue.
     */
    private final UnaryLambda callback = value -> {
        answers.add(value);
        return Unit.INSTANCE;
    };
    private final DialerBinder binder = new DialerBinder(app, new Handler(Looper.getMainLooper()));

    @Test
    public void followsTheDefaultDialerAndAnswersCallbacks() throws Exception {
        // Before watching starts, the answer is a failure with code 0; once watching starts with
        // no default dialer set, the answer has code 1.
        assertEquals(0, code(connect()));

        binder.startWatchingDefaultDialer();
        assertEquals(1, code(connect()));

        makeDefault("dialer.first");
        assertEquals("dialer.first", ((DialerStateBound) connect()).name.getPackageName());

        makeDefault("dialer.second");
        assertEquals("dialer.second", ((DialerStateBound) connect()).name.getPackageName());
        // The permission request goes to the current default dialer's package.
        assertEquals("dialer.second", binder.createPermissionRequestIntent().getPackage());

        // A callback still waiting for the binding is answered when watching stops.
        binder.disconnectFromDialer();
        binder.connectToDialer(callback);
        binder.stopWatchingDefaultDialer();
        // The waiting callback gets a DeadObjectException instead of a code.
        assertTrue(((FailureHolder) next()).exception instanceof DeadObjectException);

        shadowOf(app).declareActionUnbindable(DIALER);
        binder.startWatchingDefaultDialer();
        // With the dialer action declared unbindable, restarting the watch fails to bind and
        // answers with code 2.
        assertEquals(2, code(connect()));
    }

    private void makeDefault(String pkg) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(DIALER).setPackage(pkg), new ComponentName(pkg, "Dialer"), new DialerStandIn().onBind(null));
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(pkg);
        app.sendBroadcast(new Intent(TelecomManager.ACTION_DEFAULT_DIALER_CHANGED));
        // Runs the broadcast receiver, and the rebinding it starts, on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object connect() throws InterruptedException {
        binder.connectToDialer(callback);
        return next();
    }

    // The binding's connection arrives on the main looper; every answer comes from the binder's executor.
    private Object next() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 5 s for the answer and returns null on timeout, which then fails the
        // caller's cast or field read.
        return answers.poll(5, TimeUnit.SECONDS);
    }

    private static int code(Object answer) {
        // Fails with ClassCastException if the answer is not a failure holding a
        // DialerUnavailableException.
        return ((UnavailableDialerRunnable.DialerUnavailableException) ((FailureHolder) answer).exception).code;
    }
}
