package com.m3839.sdk.login;

/**
 * The parsed init reply.
 */
public final class LoginParams {

    public boolean maintain; // 是否维护中

    public String message; // 维护公告
}
