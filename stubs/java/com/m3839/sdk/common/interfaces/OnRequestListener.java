/* Stand-in for the common module of the game SDK, which cannot be had here. */
package com.m3839.sdk.common.interfaces;

public interface OnRequestListener<T> {

    void loadSuccess(T respData);

    void loadFailure(int errCode, String errMsg);
}
