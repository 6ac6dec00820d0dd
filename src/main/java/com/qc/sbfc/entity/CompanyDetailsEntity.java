/*
 * Holds the details of one company: identity and branding strings, counts, a bonus amount, an
 * introduction, its projects and whether the current user has collected it. Three constructors
 * fill different subsets. The empty one leaves object fields null and numbers 0. The five-argument
 * one sets only id, name, logo, banner and Slogan, and the long one sets every field except banner
 * and Slogan. All values are otherwise read and written through plain getters and setters with no
 * checks.
 */
package com.qc.sbfc.entity;

import java.util.List;

/**
 * 公司详情表
 */
public class CompanyDetailsEntity {

    public String getCompanyBgPic() {
        return companyBgPic;
    }

    public void setCompanyBgPic(String companyBgPic) {
        this.companyBgPic = companyBgPic;
    }

    /**
     * Set only by the long constructor or its setter; otherwise it stays null.
     */
    private String companyBgPic;

    public List<ProjectDetailsEntity> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectDetailsEntity> projectList) {
        // Stores the given list itself, not a copy.
        this.projectList = projectList;
    }

    public CompanyDetailsEntity() {

    }

    //公司id和公司名字、标语、图标、横幅
    public CompanyDetailsEntity(Long companyId, String companyName, String logo, String banner, String slogan) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.logo = logo;
        this.banner = banner;
        this.Slogan = slogan;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getSlogan() {
        return Slogan;
    }

    public void setSlogan(String slogan) {
        Slogan = slogan;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    public double getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(double bonusCount) {
        this.bonusCount = bonusCount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(int workerCount) {
        this.workerCount = workerCount;
    }

    /**
     * Returns the boxed value, which is null when no constructor or setter supplied it; unboxing
     * that null straight into a boolean throws NullPointerException.
     */
    public Boolean getCollected() {
        return isCollected;
    }

    public void setCollected(Boolean collected) {
        isCollected = collected;
    }

    /**
     * A boxed Long, so an unset id is null rather than 0.
     */
    private Long companyId;//公司id
    private String companyName;//公司名字
    private String logo;//公司图标
    private String banner;//公司横幅
    private String Slogan;//标语
    private int fansCount;//公司粉丝数
    private String sort;//公司内容大类
    private String type;//公司类型
    private String address;//公司地址
    private int joinCount;//成员数量
    private int projectCount;//项目数量
    /**
     * Kept as a double, so amounts are binary floating point.
     */
    private double bonusCount;//奖金金额
    private String introduction;//公司介绍
    private List<ProjectDetailsEntity> projectList;
    private int workerCount;//工人数量
    private Boolean isCollected;//用户是否收藏

    /**
     * Positional arguments must follow this exact order, and companyBgPic comes last even though
     * its field is declared first. banner and Slogan are left null, and projectList is stored
     * without copying.
     */
    public CompanyDetailsEntity(Long companyId, String companyName, String logo, int fansCount, String sort,
                                String type, String address, int joinCount, int projectCount, double bonusCount,
                                String introduction,List<ProjectDetailsEntity>projectList, int workerCount, Boolean isCollected,String companyBgPic) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.logo = logo;
        this.fansCount = fansCount;
        this.sort = sort;
        this.type = type;
        this.address = address;
        this.joinCount = joinCount;
        this.projectCount = projectCount;
        this.bonusCount = bonusCount;
        this.introduction = introduction;
        this.projectList=projectList;
        this.workerCount = workerCount;
        this.isCollected = isCollected;
        this.companyBgPic = companyBgPic;
    }
}
