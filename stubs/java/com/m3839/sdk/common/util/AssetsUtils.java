/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.util;

import android.content.Context;

import java.io.IOException;

public final class AssetsUtils {

    private AssetsUtils() {
    }

    public static boolean hasConfig(Context context, String name) {
        try {
            context.getAssets().open(name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
