/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.util;

import android.content.SharedPreferences;

import com.m3839.sdk.common.CommonMananger;

public final class PreferencesUtils {

    private PreferencesUtils() {
    }

    private static SharedPreferences prefs() {
        return CommonMananger.getInstance().getContext().getSharedPreferences("hykb_sdk", 0);
    }

    public static String getOfflineLoginInit() {
        return prefs().getString("offline_login_init", "");
    }

    public static void saveOfflineLoginInit(String response) {
        prefs().edit().putString("offline_login_init", response).apply();
    }

    public static int getUserExtState(String uid) {
        return prefs().getInt("user_ext_state_" + uid, -1);
    }

    public static void saveUserExtState(String uid, int state) {
        prefs().edit().putInt("user_ext_state_" + uid, state).apply();
    }
}
