/*
 * Login result holding a user type code, the user id as a long and the name. Unlike the other
 * login bean, it maps no success flag.
 */
package com.qc.sbfc3.bean;

public class WeixinLoginBean {

    private int userType;
    private long userId;
    private String name;

    public int getUserType() {
        return userType;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
