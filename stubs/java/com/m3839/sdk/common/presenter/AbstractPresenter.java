/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.presenter;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.IBaseView;

public abstract class AbstractPresenter {

    public IBaseView view;

    public IBaseModel model;

    public String TAG = getClass().getSimpleName();

    public AbstractPresenter(IBaseView view) {
        this.view = view;
        this.model = initModel();
    }

    public abstract IBaseModel initModel();
}
