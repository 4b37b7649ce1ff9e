/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
