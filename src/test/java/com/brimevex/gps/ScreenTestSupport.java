/*
 * Helpers for screen tests. One repoints ARouter's static context at the current test's
 * application by reflection. The other polls a condition while draining the main looper.
 */
package com.brimevex.gps;

import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the screen tests share: ARouter pointed at this test's application, and waiting on the main looper. */
public final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    /** ARouter starts once per class loader and keeps the application of the first test: screens open from this one's. */
    public static void routeFrom(Application app) throws ReflectiveOperationException {
        // The field is private and static, so it is made accessible and then set with null as the
        // instance.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /** Runs the main looper (its clock held) until the condition holds; fails after the given seconds. */
    public static void waitFor(BooleanSupplier condition, int seconds) {
        // The deadline is measured in real time, not looper time, since the looper's clock does
        // not move here.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper();
            try {
                // The short real sleep gives work on other threads time to post to the looper
                // before the condition is checked again. An interrupt ends the test as an error.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
