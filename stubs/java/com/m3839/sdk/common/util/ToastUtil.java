/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.util;

import android.widget.Toast;

import com.m3839.sdk.common.CommonMananger;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(String msg) {
        Toast.makeText(CommonMananger.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
