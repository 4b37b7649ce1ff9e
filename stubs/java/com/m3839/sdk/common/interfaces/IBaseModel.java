/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.interfaces;

public interface IBaseModel {
}
