/*
 * Signed-in user. Id, nick, token and type are fixed when it is created. The access token stays
 * null until it is set after login.
 */
package com.m3839.sdk.login.bean;

public class HykbUser {

    private final String userId;
    private final String nick;
    private final String token;
    private final String type;
    private String accessToken;

    public HykbUser(String userId, String nick, String token, String type) {
        this.userId = userId;
        this.nick = nick;
        this.token = token;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
