/* Stand-in for the common module of the game SDK, which cannot be had here. */
package com.m3839.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    /** The client app, the action of its login screen and the versions each feature needs. */
    public static final String HYKB_PACKAGE = "com.xmcy.hykb";
    public static final String HYKB_LOGIN_ACTION = "com.xmcy.hykb.action.SDK_LOGIN";
    public static final long MIN_VERSION_LOGIN = 200;
    public static final long MIN_VERSION_TOOL = 300;
    public static final long MIN_VERSION_TOOL_SWITCH_ACCOUNT = 400;

    private AppUtils() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Finishes the activity and kills this process. */
    public static void killAllProcess(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isQuickPlayRuntime(Context context) {
        return context.getPackageManager().resolveContentProvider("com.hykb.hostgame", 0) != null;
    }

    public static boolean checkHykbVersionCode(Context context) {
        return hykbVersionAtLeast(context, MIN_VERSION_LOGIN);
    }

    public static boolean checkHykbTollVersionCode(Context context) {
        return hykbVersionAtLeast(context, MIN_VERSION_TOOL);
    }

    public static boolean checkHykbToolSwitchAccountVersionCode(Context context) {
        return hykbVersionAtLeast(context, MIN_VERSION_TOOL_SWITCH_ACCOUNT);
    }

    private static boolean hykbVersionAtLeast(Context context, long minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(HYKB_PACKAGE, 0);
            return info.getLongVersionCode() >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
