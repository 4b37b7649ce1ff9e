/*
 * Callback for both init and login; only onFailure must be implemented, the other methods do
 * nothing by default.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

public interface LoginCallback {

    default void onReady() {
    }

    /**
     * The LoginParams form is the one the init flow uses; login reports success through the code
     * and message form.
     */
    default void onSuccess(LoginParams params) {
    }

    default void onSuccess(int code, String message) {
    }

    void onFailure(CommonRespCodeBean code);
}
