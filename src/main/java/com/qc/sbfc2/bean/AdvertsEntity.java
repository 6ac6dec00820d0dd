/*
 * Holds a Gson-parsed advertisement response: a success flag and a list of adverts, of which only
 * the picture URL is exposed to callers.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告 (GETADVERTISEMENT_URL)
 */
public class AdvertsEntity {

    /**
     * Gson maps the JSON key "return", a Java keyword, onto this field.
     */
    @SerializedName("return")
    private boolean returnX;
    private List<AdvertsBean> adverts;

    public boolean isReturnX() {
        return returnX;
    }

    public List<AdvertsBean> getAdverts() {
        return adverts;
    }

    public static class AdvertsBean {
        private long advertId;
        private String advertUrl;
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
