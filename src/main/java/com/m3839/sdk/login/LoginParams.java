/*
 * Init result: whether the service is under maintenance, and the notice text. They stay false and
 * null unless the reply had code 1000.
 */
package com.m3839.sdk.login;

public final class LoginParams {

    public boolean maintain;

    public String message;
}
