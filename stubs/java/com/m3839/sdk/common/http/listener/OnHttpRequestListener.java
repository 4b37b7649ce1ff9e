/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.http.listener;

public interface OnHttpRequestListener {

    void onResponseError(int code, String msg);

    void onResponseSuccess(String response) throws Exception;
}
