/*
 * Holds the user's age. LoginJobsTest expects -1 when the user has not agreed to share it.
 */
package com.m3839.sdk.login.bean;

public class HykbUserExtInfo {

    private final int age;

    public HykbUserExtInfo(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }
}
