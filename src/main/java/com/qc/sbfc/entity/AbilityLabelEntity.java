/*
 * Holds one ability category name with its list of sub-abilities, each a numeric id paired with a
 * name. The constructor and setter store the given list reference directly, and getSubSkillList
 * hands the same list back, so a caller that changes it changes this entity. For standard lists,
 * toString joins the category name with the list's text, which shows each SubSkillEntity through
 * its own toString.
 */
package com.qc.sbfc.entity;

import java.util.List;

/**
 * 能力标签实体
 */
public class AbilityLabelEntity{
    private String superSkillName; //能力类型
    private List<SubSkillEntity> subSkillList; //子能力及ID集合

    /**
     * 能力标签实体构造
     * @param superSkillName
     * @param subSkillList
     */
    public AbilityLabelEntity(String superSkillName, List<SubSkillEntity> subSkillList) {
        this.superSkillName = superSkillName;
        this.subSkillList = subSkillList;
    }

    /**
     * 获取能力类型
     * @return
     */
    public String getSuperSkillName() {
        return superSkillName;
    }

    /**
     * 设置能力类型
     * @param superSkillName
     */
    public void setSuperSkillName(String superSkillName) {
        this.superSkillName = superSkillName;
    }

    /**
     * 获取子能力集合
     * @return
     */
    public List<SubSkillEntity> getSubSkillList() {
        return subSkillList;
    }

    /**
     * 设置子能力集合
     * @param subSkillList
     */
    public void setSubSkillList(List<SubSkillEntity> subSkillList) {
        this.subSkillList = subSkillList;
    }

    @Override
    public String toString() {
        // Wraps the name in single quotes; a null name prints as null.
        return "AbilityLabelEntity{" +
                "superSkillName='" + superSkillName + '\'' +
                ", subSkillList=" + subSkillList +
                '}';
    }

    /**
     * 子能力实体
     */
    public static class SubSkillEntity {
        /**
         * Public and mutable: the constructor sets it, but any caller can reassign it afterwards.
         */
        public long subSkillId; //子能力ID
        public String subSkillName; //子能力名称

        /**
         * 子能力实体构造
         * @param subSkillId
         * @param subSkillName
         */
        public SubSkillEntity(long subSkillId, String subSkillName) {
            this.subSkillId = subSkillId;
            this.subSkillName = subSkillName;
        }

        @Override
        public String toString() {
            return "SubSkillEntity{" +
                    "subSkillId=" + subSkillId +
                    ", subSkillName='" + subSkillName + '\'' +
                    '}';
        }
    }
}
