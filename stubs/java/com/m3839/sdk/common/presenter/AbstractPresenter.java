/* Stand-in for the common module of the game SDK, which cannot be had here. */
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
