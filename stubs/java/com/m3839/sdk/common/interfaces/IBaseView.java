/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.interfaces;

import com.m3839.sdk.common.bean.ErrorBean;

public interface IBaseView {

    boolean isFinishing();

    void showNetworkBadDialog(ErrorBean errorBean);
}
