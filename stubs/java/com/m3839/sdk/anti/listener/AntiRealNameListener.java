/* Stand-in for the anti-addiction module (driven by a regulator's server, not to be had here). */
package com.m3839.sdk.anti.listener;

public interface AntiRealNameListener {
}
