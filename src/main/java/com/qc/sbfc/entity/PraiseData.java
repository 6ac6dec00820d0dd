/*
 * Holds a display name and a score value for one rating entry, starting as an empty name and 0,
 * with plain getters and setters.
 */
package com.qc.sbfc.entity;

/**
 * 用于绘制心形图像的类
 */
public class PraiseData {
    /**显示的名称**/
    private String name = "";
    /**显示的分值**/
    private float index = 0f;

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(float index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public float getIndex() {
        return index;
    }

}
