/* Stand-in for the SDK's common module (not to be had here). */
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
