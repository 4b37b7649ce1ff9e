/*
 * Holds the age returned by the extended user info request.
 */
package com.m3839.sdk.login;

public final class UserExtInfoBean {

    public int age; // 年龄

    public UserExtInfoBean(int age) {
        this.age = age;
    }
}
