/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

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
