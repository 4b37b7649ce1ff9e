/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common;

import android.content.Context;

public final class CommonMananger {

    private static final CommonMananger INSTANCE = new CommonMananger();

    private Context context;
    private int gameId;
    private int orientation;
    private boolean initOk;
    private int antiStatus;
    public boolean paidAndLoginAnti;

    public static CommonMananger getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int gameId, int orientation) {
        this.context = context;
        this.gameId = gameId;
        this.orientation = orientation;
    }

    public Context getContext() {
        return context;
    }

    public int getGameId() {
        return gameId;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isInitOk() {
        return initOk;
    }

    public void setInitOk(boolean initOk) {
        this.initOk = initOk;
    }

    public boolean isPaidAndLoginAnit() {
        return paidAndLoginAnti;
    }

    public void setAntiStatus(int antiStatus) {
        this.antiStatus = antiStatus;
    }
}
