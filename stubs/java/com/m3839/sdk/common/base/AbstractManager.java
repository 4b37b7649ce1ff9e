/* Stand-in for the common module of the game SDK, which cannot be had here. */
package com.m3839.sdk.common.base;

import android.app.Activity;

import com.m3839.sdk.common.interfaces.IBaseView;

public abstract class AbstractManager implements IBaseView {

    public Activity activity;

    public String TAG = getClass().getSimpleName();

    @Override
    public boolean isFinishing() {
        return activity == null || activity.isFinishing();
    }
}
