/*
 * Generic response envelope whose JSON "return" flag, integer state code and payload of type T
 * Gson fills directly into public fields.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    /**
     * Gson maps the JSON key "return", a Java keyword, onto this field.
     */
    @SerializedName("return")
    public boolean returnX;

    public T data;

    public int stateCode;

    @Override
    public String toString() {
        return "BaseResponse{" +
                "returnX=" + returnX +
                ", stateCode=" + stateCode +
                ", data=" + data +
                '}';
    }
}
