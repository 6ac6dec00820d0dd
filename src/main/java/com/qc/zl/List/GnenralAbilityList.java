/*
 * A read-only filter option pairing the name that GnenralSpinnerAdapter displays with an integer
 * id. Both are set once in the constructor.
 */
package com.qc.zl.List;

/**
 * 筛选项：通用能力
 */
public class GnenralAbilityList {
    private String subAbilityName;
    private int subAbilityId;

    public GnenralAbilityList(String subAbilityName, int subAbilityId) {
        this.subAbilityName = subAbilityName;
        this.subAbilityId = subAbilityId;
    }

    public String getSubAbilityName() {
        return subAbilityName;
    }

    public int getSubAbilityId() {
        return subAbilityId;
    }
}
