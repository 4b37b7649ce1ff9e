/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.env;

public class ApiConfig {

    private final String baseUrl;

    public ApiConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
