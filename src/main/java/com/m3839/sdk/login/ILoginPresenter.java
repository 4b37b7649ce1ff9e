package com.m3839.sdk.login;

/**
 * MVP模式Presenter接口
 */
public interface ILoginPresenter {
}
