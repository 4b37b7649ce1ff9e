/* Stand-in for the anti-addiction module, which is driven by a regulator's server that cannot be had here: it records what it is asked. */
package com.m3839.sdk.anti.listener;

public interface AntiListener {
}
