package com.valsaro.firescreen.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valsaro.firescreen.API.APIClient;
import com.valsaro.firescreen.ads.AdsUtil;
import com.valsaro.firescreen.helpers.DataShareReference;
import com.valsaro.firescreen.helpers.ResourceHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the tests share: the app's static state cleared before each test as at a new start, the
 * backend stand-in on 127.0.0.1 with APIClient pointed at it, and waiting on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    static BackendServer backend;

    @Before
    public void startFresh() throws Exception {
        set(AdsUtil.class, null, "mInstance", null);
        set(DataShareReference.class, null, "ourInstance", null);
        set(ResourceHelper.class, null, "resources", null);
        set(APIClient.class, null, "devTeamApi", null);
        set(APIClient.class, null, "devTeamApiCam", null);
        if (backend == null) {
            backend = new BackendServer(new File("stubs/backend"), 0);
        }
        System.setProperty("firescreen.backend", backend.url());
    }

    static void set(Class<?> type, Object owner, String field, Object value) throws Exception {
        Field declared = type.getDeclaredField(field);
        declared.setAccessible(true);
        declared.set(owner, value);
    }

    static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
