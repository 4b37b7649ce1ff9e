/* Stand-in for the common module of the game SDK, which cannot be had here. */
package com.m3839.sdk.common.env;

/** The test server's config. */
public class ApiConfigDev extends ApiConfig {

    public ApiConfigDev(String baseUrl) {
        super(baseUrl);
    }
}
