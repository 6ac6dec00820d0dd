/*
 * Holds a reply with the JSON "return" flag and a showList of StuPersonBean elements, which Gson
 * fills by field name.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StuPersonXiuList {

    @SerializedName("return")
    private boolean returnX;
    private List<StuPersonBean> showList;

    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }

    public List<StuPersonBean> getShowList() {
        return showList;
    }

    public void setShowList(List<StuPersonBean> showList) {
        this.showList = showList;
    }

    /**
     * Prints the flag, then the list through its elements' own toString; a null list prints as
     * "null".
     */
    @Override
    public String toString() {
        return "StuPersonXiuList{" +
                "returnX=" + returnX +
                ", showList=" + showList +
                '}';
    }
}
