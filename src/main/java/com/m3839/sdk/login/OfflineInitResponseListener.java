/*
 * Handles the offline-init HTTP reply with a cache fallback: each successful body is saved to
 * preferences before it is parsed, and on an error the last saved body is parsed instead. Both
 * paths parse through the presenter's parseOfflineInit with the same callback.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.StringUtils;

public final class OfflineInitResponseListener implements OnHttpRequestListener {

    public final LoginInitPresenter presenter;

    public final OnRequestListener listener;

    public OfflineInitResponseListener(LoginInitPresenter presenter, LoginQueue.InitCallback callback) {
        this.presenter = presenter;
        this.listener = callback;
    }

    @Override
    public final void onResponseError(int errCode, String errMsg) {
        LogUtils.i(presenter.TAG, "init onResponseError code:" + errCode + ",msg:" + errMsg);
        final String cacheResponse = PreferencesUtils.getOfflineLoginInit();
        LogUtils.i(presenter.TAG, "init onResponseError response:" + cacheResponse);
        // With nothing saved yet, the error code and message go to the callback, so a first start
        // without any saved reply fails instead of using a cache.
        if (!StringUtils.isEmpty(cacheResponse)) {
            presenter.parseOfflineInit(cacheResponse, listener);
        } else {
            if (listener != null) {
                listener.loadFailure(errCode, errMsg);
            }
        }
    }

    @Override
    public final void onResponseSuccess(String response) {
        LogUtils.i(presenter.TAG, "init onResponseSuccess response:" + response);
        PreferencesUtils.saveOfflineLoginInit(response);
        presenter.parseOfflineInit(response, listener);
    }

}
