/*
 * Holds a student's practical résumé summary as parsed by Gson from JSON. It carries the "return"
 * flag, profile text, counts, a profession list, a wished-for industry, study records and a
 * collected flag. The fields are private and exposed only through getters.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** 实战简历：学生概况（getExperienceInfo2_2_1） */
public class ActualCombatBean {
    /**
     * return is a Java keyword, so the JSON key "return" is mapped onto returnX.
     */
    @SerializedName("return")
    private boolean returnX;
    private String background;
    private String name;
    private String school;
    private String grade;
    private String specialty;
    private int projectLong;
    private int attentionCount;
    private int clickCount;
    /**
     * A list field is null when its key is missing from the JSON. Missing numbers stay 0 and
     * missing booleans stay false.
     */
    private List<String> profession;
    private String yearningIndustry;
    private List<RecordsBean> records;
    /**
     * Gson matches this field by its exact name, so the JSON key must be "isCollected".
     */
    private boolean isCollected;

    public boolean isReturnX() {
        return returnX;
    }

    public String getBackground() {
        return background;
    }

    public String getName() {
        return name;
    }

    public String getSchool() {
        return school;
    }

    public String getGrade() {
        return grade;
    }

    public String getSpecialty() {
        return specialty;
    }

    public int getProjectLong() {
        return projectLong;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public List<String> getProfession() {
        return profession;
    }

    public String getYearningIndustry() {
        return yearningIndustry;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public boolean isCollected() {
        return isCollected;
    }

    /** 学习记录：数目、说明、涉及的能力 */
    public static class RecordsBean {
        /**
         * Each record pairs a number and a detail text with the ability names it involves.
         */
        private int number;
        private String detail;
        private List<String> abilityName;

        public int getNumber() {
            return number;
        }

        public String getDetail() {
            return detail;
        }

        public List<String> getAbilityName() {
            return abilityName;
        }
    }
}
