/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.m3839.sdk.common.CommonMananger;

public final class SharedDataUtil {

    private static final String NAME = "hykb_user";

    private SharedDataUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(CommonMananger.getInstance().getContext());
    }

    public static void setUserState(String uid, String type, String token) {
        prefs().edit().putString("user_state", uid + "|" + token + "|" + type).apply();
    }

    public static String getUserState() {
        return prefs().getString("user_state", "");
    }

    public static String getUserId() {
        return getUserState().split("\\|")[0];
    }

    public static void setUserNick(String nick) {
        prefs().edit().putString("user_nick", nick).apply();
    }

    public static String getUserNick() {
        return prefs().getString("user_nick", "");
    }

    public static int getUserIdcardStatus() {
        return prefs().getInt("user_idcard_status", 0);
    }

    public static void setLoginFirstTime(long seconds) {
        prefs().edit().putLong("login_first_time", seconds).apply();
    }

    public static void clearCache() {
        clearCache(CommonMananger.getInstance().getContext());
    }

    public static void clearCache(Context context) {
        prefs(context).edit().clear().apply();
    }
}
