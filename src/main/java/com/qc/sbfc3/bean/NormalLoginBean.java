/*
 * Login result holding the success flag read from "return", the isEdit flag, the user id as a long
 * and the name.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

public class NormalLoginBean {

    @SerializedName("return")
    private boolean returnX;
    /**
     * isEdit reads the JSON key isEdit, and its getter is named isIsEdit.
     */
    private boolean isEdit;
    private long userId;
    private String name;

    public boolean isReturnX() {
        return returnX;
    }

    public boolean isIsEdit() {
        return isEdit;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
