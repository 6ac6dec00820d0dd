/*
 * Mutable bean for one row of the indexed list, filled through its setters.
 */
package com.qc.sbfc.entity;

/**
 * A–Z 索引列表的一项：名称、在原数据中的下标、首字母
 */
public class SectionIndexerData {
    private String name;
    private int num;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * SectionIndexerAdapter reads only the first character, so this must be non-empty.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
