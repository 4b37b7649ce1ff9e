package com.m3839.sdk.login.bean;

public class HykbUserExtInfo {

    private final int age; // -1: 用户未授权

    public HykbUserExtInfo(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }
}
