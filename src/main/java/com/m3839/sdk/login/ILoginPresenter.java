/*
 * Marker type that declares no methods.
 */
package com.m3839.sdk.login;

public interface ILoginPresenter {
}
