/*
 * A mutable record of five spinner positions and a search string. The constructor sets them all at
 * once, and setters update them one at a time.
 */
package com.qc.zl.List;

/**
 * 记录找学生页各下拉框的选中位置和搜索内容
 */
public class TransDataList {
    /**
     * Each ItemNumber field is a position in a spinner's adapter list. It only means something
     * against the same list it was taken from.
     */
    private int cityItemNumber;
    private int majorItemNumber;
    private int generalAbiItemNumber;
    private int proAbiItemNumber;
    private int schoolItemNumber;
    private String serachString;

    /**
     * The arguments run city, major, general ability, professional ability, school, then the
     * search text. The five ints are all positions, so swapping two still compiles without any
     * error.
     */
    public TransDataList(int cityItemNumber, int majorItemNumber, int generalAbiItemNumber,
                         int proAbiItemNumber, int schoolItemNumber, String serachString) {
        this.cityItemNumber = cityItemNumber;
        this.majorItemNumber = majorItemNumber;
        this.generalAbiItemNumber = generalAbiItemNumber;
        this.proAbiItemNumber = proAbiItemNumber;
        this.schoolItemNumber = schoolItemNumber;
        this.serachString = serachString;
    }

    public int getCityItemNumber() {
        return cityItemNumber;
    }

    public void setCityItemNumber(int cityItemNumber) {
        this.cityItemNumber = cityItemNumber;
    }

    public int getMajorItemNumber() {
        return majorItemNumber;
    }

    public void setMajorItemNumber(int majorItemNumber) {
        this.majorItemNumber = majorItemNumber;
    }

    public int getGeneralAbiItemNumber() {
        return generalAbiItemNumber;
    }

    public void setGeneralAbiItemNumber(int generalAbiItemNumber) {
        this.generalAbiItemNumber = generalAbiItemNumber;
    }

    public int getProAbiItemNumber() {
        return proAbiItemNumber;
    }

    public void setProAbiItemNumber(int proAbiItemNumber) {
        this.proAbiItemNumber = proAbiItemNumber;
    }

    public int getSchoolItemNumber() {
        return schoolItemNumber;
    }

    public void setSchoolItemNumber(int schoolItemNumber) {
        this.schoolItemNumber = schoolItemNumber;
    }

    public void setSerachString(String serachString) {
        this.serachString = serachString;
    }
}
