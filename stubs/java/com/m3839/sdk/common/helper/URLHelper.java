/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.helper;

import com.m3839.sdk.common.GlobalManager;

public final class URLHelper {

    private static final URLHelper HELPER = new URLHelper();

    public static URLHelper getHelper() {
        return HELPER;
    }

    public String loginH5() {
        return GlobalManager.getInstance().getApiConfig().getBaseUrl() + "/h5/login";
    }
}
