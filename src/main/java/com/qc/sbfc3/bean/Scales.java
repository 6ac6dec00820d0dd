/*
 * List of competition scale levels, each a scaleId with its display name, plus the success flag
 * read from the JSON key "return".
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Scales {

    /**
     * return : true
     * scales : [{"scaleId":1,"scaleName":"校级"}]
     */

    @SerializedName("return")
    private boolean returnX;
    private List<ScalesBean> scales;

    public boolean isReturnX() {
        return returnX;
    }

    public List<ScalesBean> getScales() {
        return scales;
    }

    /**
     * The same scaleId and scaleName pair appears in AddCompeDetailBean.
     */
    public static class ScalesBean {
        private int scaleId;
        private String scaleName;

        public int getScaleId() {
            return scaleId;
        }

        public String getScaleName() {
            return scaleName;
        }
    }
}
