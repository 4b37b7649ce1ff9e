/*
 * Holds the access token string from a token reply.
 */
package com.m3839.sdk.login;

public final class AccessTokenData {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
