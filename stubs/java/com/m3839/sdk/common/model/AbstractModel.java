/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.model;

public abstract class AbstractModel<P> {

    public P presenter;

    public String TAG = getClass().getSimpleName();

    public AbstractModel(P presenter) {
        this.presenter = presenter;
    }
}
