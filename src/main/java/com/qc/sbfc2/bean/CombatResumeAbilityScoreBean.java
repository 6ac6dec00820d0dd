/*
 * Parses the ability-score response: a success flag plus two lists, general and professional
 * abilities, which share one name-and-score item type.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** 实战简历：通用能力与专业能力评分（getAbilityScore2_2_1） */
public class CombatResumeAbilityScoreBean {
    @SerializedName("return")
    private boolean returnX;
    private List<CommonAbilitysBean> commonAbilitys;
    /**
     * Reuses CommonAbilitysBean, so professional items have the same name and score shape as
     * general ones.
     */
    private List<CommonAbilitysBean> professionalAbilitys;

    public boolean isReturnX() {
        return returnX;
    }

    public List<CommonAbilitysBean> getCommonAbilitys() {
        return commonAbilitys;
    }

    public List<CommonAbilitysBean> getProfessionalAbilitys() {
        return professionalAbilitys;
    }

    public static class CommonAbilitysBean {
        private String name;
        /**
         * A double, so scores may be fractional, unlike the int score in
         * PlatformProjectCommentBean's ability items.
         */
        private double score;

        public String getName() {
            return name;
        }

        public double getScore() {
            return score;
        }
    }
}
