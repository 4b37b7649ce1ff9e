/*
 * Model contract for login setup: it runs offline initialisation through a callback and reports
 * whether offline use is available.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.IBaseModel;

/**
 * Login 初始化 Model
 */
public interface ILoginInitModel extends IBaseModel {

    void initOffline(LoginQueue.InitCallback callback);

    boolean isOfflineAvailable();
}
