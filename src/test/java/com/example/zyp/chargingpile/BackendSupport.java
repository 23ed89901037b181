package com.example.zyp.chargingpile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.example.zyp.chargingpile.net.NetWorkManager;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.ChargeServer;

/**
 * Shared by the tests: the back-end stand-in on a free loopback port, NetWorkManager pointed at
 * it, the location permission granted, and the main looper idled until an answer has arrived.
 */
public abstract class BackendSupport {
    protected ChargeServer server;

    @Before
    public void startBackend() throws Exception {
        server = ChargeServer.start(0);
        NetWorkManager.baseUrl = server.baseUrl();
        // static singletons outlive a test's application: start each test with new ones
        reset(NetWorkManager.class, "manager");
        reset(EventBus.class, "defaultInstance");
        // as after the first start, when the user has let the app locate
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until every request sent so far has had its answer delivered. */
    public static void waitForAnswers() {
        try {
            Field f = RequestQueue.class.getDeclaredField("mCurrentRequests");
            f.setAccessible(true);
            Set<?> current = (Set<?>) f.get(NetWorkManager.getInstance().getRequestQueue());
            waitFor(() -> {
                synchronized (current) {
                    return current.isEmpty();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
