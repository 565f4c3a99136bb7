package de.draviro.android.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;

import stubs.DialerStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DialerBinder;
import unnamed.DialerStateBound;
import unnamed.UnavailableDialerRunnable;
import unnamed.ce2;
import unnamed.kq1;
import unnamed.ug0;

@RunWith(RobolectricTestRunner.class)
public class DialerBinderTest {
    private static final String DIALER = "de.draviro.android.integration.dialer.service.DIALER";
    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private DialerCallFeed feed;
    private final ug0 callback = value -> {
        answers.add(value);
        return ce2.a;
    };

    @Test
    public void followsTheDefaultDialerAndAnswersCallbacks() throws Exception {
        List<String> calls = new ArrayList<>();
        feed = new DialerCallFeed(app, new Handler(Looper.getMainLooper()), (type, call) -> {
            calls.add(type + " " + call.getString("number"));
            return Unit.INSTANCE;
        });
        DialerBinder binder = feed.binder;
        binder.connectToDialer(callback);
        assertEquals(0, code(next()));

        feed.start();
        binder.connectToDialer(callback);
        assertEquals(1, code(next()));

        DialerStandIn first = makeDefault("dialer.first");
        assertEquals("dialer.first", bound());
        first.reportCall(0, number("+49301234"));

        DialerStandIn second = makeDefault("dialer.second");
        assertEquals("dialer.second", bound());
        second.reportCall(1, number("+49305678"));
        first.reportCall(2, number("+49301234")); // no longer the default: ignored
        idle();
        assertEquals(List.of("0 +49301234", "1 +49305678"), calls);

        // A callback still waiting for the binding is dropped when watching stops.
        binder.disconnectFromDialer();
        binder.connectToDialer(callback);
        feed.stop();
        assertTrue(((kq1) next()).exception instanceof DeadObjectException);

        shadowOf(app).declareActionUnbindable(DIALER);
        feed.start();
        binder.connectToDialer(callback);
        assertEquals(2, code(next()));
    }

    private DialerStandIn makeDefault(String pkg) {
        DialerStandIn dialer = new DialerStandIn();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(DIALER).setPackage(pkg), new ComponentName(pkg, "Dialer"), dialer.onBind(null));
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(pkg);
        app.sendBroadcast(new Intent(TelecomManager.ACTION_DEFAULT_DIALER_CHANGED));
        idle();
        return dialer;
    }

    // The callbacks run in order on one thread, so the feed has registered by the time this answers.
    private String bound() throws InterruptedException {
        feed.binder.connectToDialer(callback);
        return ((DialerStateBound) next()).name.getPackageName();
    }

    private static Bundle number(String number) {
        Bundle call = new Bundle();
        call.putString("number", number);
        return call;
    }

    private Object next() throws InterruptedException {
        Object answer = answers.poll(5, TimeUnit.SECONDS);
        idle();
        return answer != null ? answer : answers.poll(5, TimeUnit.SECONDS);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int code(Object answer) {
        return ((UnavailableDialerRunnable.DialerUnavailableException) ((kq1) answer).exception).code;
    }
}
