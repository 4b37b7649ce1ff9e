/* Stand-in for the common module of the game SDK, which cannot be had here. */
package com.m3839.sdk.common.env;

/** The login server's base URL, set by the game. */
public class ApiConfig {

    private final String baseUrl;

    public ApiConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
