/*
 * A read-only filter option pairing the name ProSpinnerAdapter displays with an integer id. Both
 * are fixed at construction, and the id is read through getproAbilityId.
 */
package com.qc.zl.List;

/**
 * 筛选项：专业能力
 */
public class ProAbilityList {
    private String proAbilityName;
    private int proAbilityId;

    public ProAbilityList(String proAbilityName, int proAbilityId) {
        this.proAbilityName = proAbilityName;
        this.proAbilityId = proAbilityId;
    }

    public String getProAbilityName() {
        return proAbilityName;
    }

    public int getproAbilityId() {
        return proAbilityId;
    }
}
