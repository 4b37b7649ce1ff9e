/* Stand-in for the anti-addiction module, which is driven by a regulator's server that cannot be had here: it records what it is asked. */
package com.m3839.sdk.anti;

import android.app.Activity;

import com.m3839.sdk.anti.listener.AntiListener;
import com.m3839.sdk.anti.listener.AntiRealNameListener;

import java.util.UUID;

public class AntiManager {

    public int gameId;
    public int antiType;
    public boolean started;
    public boolean realNameAsked;
    public boolean stopped;
    public boolean released;
    public String antiToken;

    public void start(Activity activity, int gameId, int antiType, AntiListener listener) {
        this.gameId = gameId;
        this.antiType = antiType;
        this.started = true;
    }

    public void doRealName(AntiRealNameListener listener) {
        this.realNameAsked = true;
    }

    public void stopAnti() {
        stopped = true;
    }

    public void release() {
        released = true;
    }

    public void resetAntiToken() {
        antiToken = UUID.randomUUID().toString();
    }
}
