/*
 * Holds the fields of one collected project: name, number, creation date, category and type names,
 * address, introduction, status, click count, id, joined flag, remaining days and company logo.
 * The keys match one element of the projects array in the sample below; the outer return flag and
 * array have no fields here. Values arrive only through the single thirteen-argument constructor
 * and can later be changed through plain setters; there is no no-argument constructor.
 */
package com.qc.sbfc.entity;

public class MyCollectionProjectEntity {
    /**
     * return : true
     * projects : [{"proName":"智能精准云口腔医生","proNumber":0,"proCreateTime":"2017-04-25","proCategoryName":"软件","proAddress":"北京","proIntroduction":"将云计算大数据，口腔医疗AI诊断，专业通俗搜索答疑，后台数据标注填写，管理，医学博士县级医院基层推广为一体移动端app。","proStatus":2,"proClickCount":12,"projectId":4,"isJoin":false,"proTypeName":"公益","remainingDays":562,"companyLogo":"/IMG/COMPANY_LOGO/MSI_146.png"}]
     */

    private String proName;
    private int proNumber;
    /**
     * Kept as text exactly as received; no parsing happens here.
     */
    private String proCreateTime;
    private String proCategoryName;
    private String proAddress;
    private String proIntroduction;
    private int proStatus;
    private int proClickCount;
    /**
     * A long field, while setProjectId accepts only an int; the constructor takes a full long.
     */
    private long projectId;
    /**
     * Read through getIsJoin rather than an is-prefixed getter.
     */
    private boolean isJoin;
    private String proTypeName;
    /**
     * Stored as given; nothing here derives it from proCreateTime.
     */
    private int remainingDays;
    /**
     * Holds a path string as received; no image is loaded here.
     */
    private String companyLogo;

    public void setProStatus(int proStatus) {
        this.proStatus = proStatus;
    }

    public int getProStatus() {
        return proStatus;
    }

    public void setProTypeName(String proTypeName) {
        this.proTypeName = proTypeName;
    }

    public String getProTypeName() {
        return proTypeName;
    }

    public void setProIntroduction(String proIntroduction) {
        this.proIntroduction = proIntroduction;
    }

    public String getProIntroduction() {
        return proIntroduction;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public void setProAddress(String proAddress) {
        this.proAddress = proAddress;
    }

    public String getProAddress() {
        return proAddress;
    }

    public void setProCreateTime(String proCreateTime) {
        this.proCreateTime = proCreateTime;
    }

    public String getProCreateTime() {
        return proCreateTime;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public boolean getIsJoin() {
        return isJoin;
    }

    public void setProCategoryName(String proCategoryName) {
        this.proCategoryName = proCategoryName;
    }

    public String getProCategoryName() {
        return proCategoryName;
    }

    public void setProClickCount(int proClickCount) {
        this.proClickCount = proClickCount;
    }

    public int getProClickCount() {
        return proClickCount;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProName() {
        return proName;
    }

    /**
     * Widens the int into the long field, so ids set here are limited to int range.
     */
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProNumber(int proNumber) {
        this.proNumber = proNumber;
    }

    public int getProNumber() {
        return proNumber;
    }

    /**
     * The arguments run projectId, proName, proCreateTime, proNumber, proAddress, proIntroduction,
     * proStatus, companyLogo, proClickCount, proTypeName, isJoin, remainingDays, proCategoryName,
     * which is not the field order above. With several Strings and ints in a row, a swapped
     * argument still compiles.
     */
    public MyCollectionProjectEntity(long projectId, String proName, String proCreateTime, int proNumber, String proAddress,
                              String proIntroduction, int proStatus, String companyLogo, int proClickCount,
                                     String proTypeName, boolean isJoin,int remainingDays,String proCategoryName) {
        this.projectId = projectId;
        this.proName = proName;
        this.proCreateTime = proCreateTime;
        this.proNumber = proNumber;
        this.proAddress = proAddress;
        this.proIntroduction = proIntroduction;
        this.proStatus = proStatus;
        this.companyLogo = companyLogo;
        this.proClickCount = proClickCount;
        this.proTypeName = proTypeName;
        this.isJoin = isJoin;
        this.remainingDays = remainingDays;
        this.proCategoryName = proCategoryName;

    }

}
