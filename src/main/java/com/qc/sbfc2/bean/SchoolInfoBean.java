/*
 * Parses one school's detail response: name, address, introduction, background picture and logo,
 * plus catalogs that each hold their majors, so one call yields a two-level category-to-major
 * tree.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** 学校详情（getSchoolInfo2_2_1） */
public class SchoolInfoBean {
    @SerializedName("return")
    private boolean returnX;
    private String schoolName;
    private String address;
    private String introduction;
    private String backgroundPic;
    private String logo;
    /**
     * Null when the key is absent, so code iterating it must check first.
     */
    private List<CatalogsBean> catalogs;

    public boolean isReturnX() {
        return returnX;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getLogo() {
        return logo;
    }

    public List<CatalogsBean> getCatalogs() {
        return catalogs;
    }
}
