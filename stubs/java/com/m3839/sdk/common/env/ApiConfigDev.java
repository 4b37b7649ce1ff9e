/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.env;

public class ApiConfigDev extends ApiConfig {

    public ApiConfigDev(String baseUrl) {
        super(baseUrl);
    }
}
