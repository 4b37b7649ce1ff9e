/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.bean;

public final class ErrorBean {

    private final int statusCode;

    private ErrorBean(int statusCode) {
        this.statusCode = statusCode;
    }

    public static ErrorBean get() {
        return new ErrorBean(-1);
    }

    public static ErrorBean get(int code) {
        return new ErrorBean(code);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
