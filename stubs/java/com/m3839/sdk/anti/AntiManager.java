/* Stand-in for the anti-addiction module, which is driven by a regulator's server that cannot be had here: it records what it is asked. */
package com.m3839.sdk.anti;

import android.app.Activity;

import com.m3839.sdk.anti.listener.AntiListener;
import com.m3839.sdk.anti.listener.AntiRealNameListener;

import java.util.UUID;

public class AntiManager {

    public Activity activity;
    public int gameId;
    public int antiType;
    public AntiListener antiListener;
    public boolean started;
    public AntiRealNameListener realNameListener;
    public boolean realNameAsked;
    public boolean stopped;
    public boolean released;
    public String antiToken;

    public void start(Activity activity, int gameId, int antiType, AntiListener listener) {
        this.activity = activity;
        this.gameId = gameId;
        this.antiType = antiType;
        this.antiListener = listener;
        this.started = true;
        this.stopped = false;
    }

    public void doRealName(AntiRealNameListener listener) {
        this.realNameListener = listener;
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
