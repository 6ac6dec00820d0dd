/*
 * Parses the intended-industry list: a success flag and industries, each an int id paired with a
 * display name.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 意向行业列表 (GETINDUSTRYLIST_URL)
 */
public class InterestingIndustryBean {

    /**
     * Filled from the JSON key "return".
     */
    @SerializedName("return")
    private boolean returnX;
    private List<IndustrysBean> industrys;

    public boolean isReturnX() {
        return returnX;
    }

    public List<IndustrysBean> getIndustrys() {
        return industrys;
    }

    public static class IndustrysBean {
        private int industryId;
        private String industryName;

        public int getIndustryId() {
            return industryId;
        }

        public String getIndustryName() {
            return industryName;
        }
    }
}
