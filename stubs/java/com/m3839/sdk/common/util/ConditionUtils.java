/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.util;

import android.os.SystemClock;

public final class ConditionUtils {

    private static final long INTERVAL_MS = 500;
    private static long lastTime = Long.MIN_VALUE / 2;

    private ConditionUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now >= lastTime && now - lastTime < INTERVAL_MS;
        lastTime = now;
        return fast;
    }
}
