/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common;

import com.m3839.sdk.common.env.ApiConfig;

public final class GlobalManager {

    private static final GlobalManager INSTANCE = new GlobalManager();

    private ApiConfig apiConfig;

    public static GlobalManager getInstance() {
        return INSTANCE;
    }

    public ApiConfig getApiConfig() {
        return apiConfig;
    }

    public void setApiConfig(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }
}
