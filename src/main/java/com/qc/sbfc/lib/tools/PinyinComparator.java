/*
 * Orders index entries by their sort letter, with entries whose letter is "#" after all others.
 */
package com.qc.sbfc.lib.tools;

import com.qc.sbfc.entity.SectionIndexerData;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SectionIndexerData> {

    @Override
    public int compare(SectionIndexerData o1, SectionIndexerData o2) {
        // Equal letters are checked first, so two "#" entries compare as equal and never reach the
        // rules below.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        // Plain String ordering, so uppercase letters sort before lowercase ones.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
