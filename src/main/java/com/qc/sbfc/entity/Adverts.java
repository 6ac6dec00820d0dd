/*
 * Holds an advert's id, link and picture URL. Only the picture URL has a getter, so the id and
 * link can be set but not read back through this class.
 */
package com.qc.sbfc.entity;

/** 广告 */
public class Adverts {
    private String advertId;
    private String advertUrl;
    private String picUrl;

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
