/*
 * Holds the outcome of an image upload: a state code, a success flag, a message, and the uploaded
 * picture's URL and name. Only msg, picUrl and picName are set by a constructor, so stateCode and
 * returnX keep 0 and false unless filled another way.
 */
package com.qc.sbfc.entity;

/** 图片上传结果 */
public class UpLoadImageDetailEntity {
    private int stateCode;
    private boolean returnX;
    private String msg;
    private String picUrl;
    private String picName;

    public UpLoadImageDetailEntity() {
    }

    public UpLoadImageDetailEntity(String msg, String picUrl, String picName) {
        this.msg = msg;
        this.picUrl = picUrl;
        this.picName = picName;
    }

    public int getStateCode() {
        return stateCode;
    }

    public boolean isReturnX() {
        return returnX;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicName() {
        return picName;
    }
}
