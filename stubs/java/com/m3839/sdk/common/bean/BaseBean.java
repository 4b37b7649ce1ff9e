/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.bean;

public class BaseBean<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
