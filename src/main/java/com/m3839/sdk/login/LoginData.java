/*
 * Login reply data: a content string and a token.
 */
package com.m3839.sdk.login;

public final class LoginData {

    private String content;
    private String token;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
