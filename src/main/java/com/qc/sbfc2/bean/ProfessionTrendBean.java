/*
 * Parses the profession-tendency tag list: a success flag and professions carrying only a name, so
 * tags are identified by text rather than by an id.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 职业倾向标签 (GETPROFESSION_URL)
 */
public class ProfessionTrendBean {

    @SerializedName("return")
    private boolean returnX;
    private List<ProfessionsBean> professions;

    public boolean isReturnX() {
        return returnX;
    }

    public List<ProfessionsBean> getProfessions() {
        return professions;
    }

    public static class ProfessionsBean {
        private String professionName;

        public String getProfessionName() {
            return professionName;
        }
    }
}
