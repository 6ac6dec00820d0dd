/*
 * Carries a student's resume data: contact details, region, school and specialty, birth and sex
 * fields, self-description texts and project statistics, each with a getter and setter. Three
 * constructors each fill a different subset of fields, and anything a constructor skips keeps its
 * default (null for references and boxed values, 0 for ints), so which constructor built an
 * instance decides which fields are meaningful. Skills and growth needs exist both as lists and as
 * single strings; the class never converts between the two forms, so each is filled only when a
 * caller sets it.
 */
package com.qc.sbfc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Marked Serializable, so every field value must serialize too; the List fields are typed by
 * interface, and a list implementation that is not serializable would make serializing an instance
 * fail.
 */
public class StudentResumeInfoEntity implements Serializable {

    /**
     * Boxed Long, so it stays null unless the statistics constructor or setUserId supplies it;
     * toString then prints null.
     */
    private Long userId;

    private String avatar;

    private String name;

    /**
     * level, projectCount and projectLong are set together only by the constructor that takes a
     * userId; the other two constructors leave all three at 0.
     */
    private int level;

    private int projectCount;

    private int projectLong;

    private String identification;

    private String phoneNo;

    private String qq;

    private String wechat;

    //点赞数量
    private int praiseCount;

    /**
     * These accessors sit above the psShowDescribe field declared further down; Java resolves
     * instance fields regardless of declaration order, so either can be moved without effect.
     */
    public String getPsShowDescribe() {
        return psShowDescribe;
    }

    public void setPsShowDescribe(String psShowDescribe) {
        this.psShowDescribe = psShowDescribe;
    }

    /**
     * The three region names are filled only by the list-based constructor or their setters, while
     * the matching ids below are set by both larger constructors.
     */
    private String provinceName;

    private String cityName;

    private String villageName;

    private int provinceId;
    private int cityId;
    private int villageId;

    /**
     * Plain int codes; the class attaches no meaning or range to sex and zodiac and validates
     * neither.
     */
    private int sex;
    private int zodiac;
    /**
     * birthday and rxrq are plain strings, so no date format is enforced here; the text a caller
     * passes is stored and printed unchanged.
     */
    private String birthday;
    private String edu;
    private int schoolId;

    private String schoolName;
    private String department;
    private int specialtyId;
    private String specialtyName;
    private String rxrq;

    /**
     * List forms of skills and growth needs, set only by the list-based constructor or setters;
     * they are stored by reference, so a caller who changes the list afterwards changes what this
     * object returns.
     */
    private List<String> beGoodAtList;
    private List<String> growthneedsList;

    /**
     * Single-string forms of the same data, set only by the id-only constructor or setters;
     * nothing keeps them in step with the lists above, so an instance may hold one form, both, or
     * neither.
     */
    private String beGoodAt;
    private String growthneeds;
    private String psShow;
    private String psShowDescribe;
    private String psAmbition;
    /**
     * Boxed Boolean with three states: null when built by the no-argument, id-only or statistics
     * constructor, otherwise whatever the list-based constructor or setReg was given.
     */
    private Boolean isReg;
    /**
     * Leaves every field at its default; all data must then arrive through setters.
     */
    public StudentResumeInfoEntity() {

    }

    /**
     * Fullest constructor: sets names as well as ids for region, school and specialty, the list
     * forms of skills and needs, praiseCount, psShowDescribe and isReg. It does not touch userId,
     * level, projectCount, projectLong, beGoodAt or growthneeds, which stay null or 0. Parameter
     * order differs from field order (praiseCount comes third and each id is followed by its
     * name), so positional arguments must be matched with care.
     */
    public StudentResumeInfoEntity(String name, String avatar, int praiseCount, String identification, String phoneNo, String qq, String wechat, int provinceId, String provinceName, int cityId, String cityName, int villageId, String villageName,
                                   int sex, int zodiac, String birthday, String edu, int schoolId, String schoolName, String department, int specialtyId,
                                   String specialtyName, String rxrq, List<String> beGoodAtList, List<String> growthneedsList,
                                   String psShow, String psShowDescribe, String psAmbition, Boolean isReg) {
        this.name = name;
        this.avatar = avatar;
        this.identification = identification;
        this.phoneNo = phoneNo;
        this.qq = qq;
        this.wechat = wechat;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.villageId = villageId;
        this.sex = sex;
        this.zodiac = zodiac;
        this.birthday = birthday;
        this.edu = edu;
        this.schoolId = schoolId;
        this.department = department;
        this.specialtyId = specialtyId;
        this.rxrq = rxrq;
        this.beGoodAtList = beGoodAtList;
        this.growthneedsList = growthneedsList;
        this.psShow = psShow;
        this.psAmbition = psAmbition;
        this.praiseCount = praiseCount;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.villageName = villageName;
        this.schoolName = schoolName;
        this.specialtyName = specialtyName;
        this.isReg = isReg;
        this.psShowDescribe = psShowDescribe;
    }

    /**
     * Id-only constructor: takes region, school and specialty as ids without names, and skills and
     * needs as single strings. praiseCount, level and the project counts stay 0, while every name
     * field, psShowDescribe, both lists, userId and isReg stay null.
     */
    public StudentResumeInfoEntity(String name, String avatar, String identification, String phoneNo, String qq, String wechat, int provinceId, int cityId, int villageId,
                                   int sex, int zodiac, String birthday, String edu, int schoolId, String department, int specialtyId, String rxrq, String beGoodAt,
                                   String growthneeds, String psShow, String psAmbition) {
        this.name = name;
        this.avatar = avatar;
        this.identification = identification;
        this.phoneNo = phoneNo;
        this.qq = qq;
        this.wechat = wechat;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.villageId = villageId;
        this.sex = sex;
        this.zodiac = zodiac;
        this.birthday = birthday;
        this.edu = edu;
        this.schoolId = schoolId;
        this.department = department;
        this.specialtyId = specialtyId;
        this.rxrq = rxrq;
        this.beGoodAt = beGoodAt;
        this.growthneeds = growthneeds;
        this.psShow = psShow;
        this.psAmbition = psAmbition;
    }

    /**
     * Statistics constructor: sets only userId, name, avatar, level, projectCount and projectLong;
     * every contact, region, school and description field is left null or 0.
     */
    public StudentResumeInfoEntity(Long userId, String name, String avatar, int level, int projectCount, int projectLong) {
        this.userId = userId;
        this.avatar = avatar;
        this.name = name;
        this.level = level;
        this.projectCount = projectCount;
        this.projectLong = projectLong;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    public int getProjectLong() {
        return projectLong;
    }

    public void setProjectLong(int projectLong) {
        this.projectLong = projectLong;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getZodiac() {
        return zodiac;
    }

    public void setZodiac(int zodiac) {
        this.zodiac = zodiac;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getSpecialtyId() {
        return specialtyId;
    }

    public void setSpecialtyId(int specialtyId) {
        this.specialtyId = specialtyId;
    }

    public String getRxrq() {
        return rxrq;
    }

    public void setRxrq(String rxrq) {
        this.rxrq = rxrq;
    }

    public String getBeGoodAt() {
        return beGoodAt;
    }

    public void setBeGoodAt(String beGoodAt) {
        this.beGoodAt = beGoodAt;
    }

    public String getGrowthneeds() {
        return growthneeds;
    }

    public void setGrowthneeds(String growthneeds) {
        this.growthneeds = growthneeds;
    }

    public String getPsShow() {
        return psShow;
    }

    public void setPsShow(String psShow) {
        this.psShow = psShow;
    }

    public String getPsAmbition() {
        return psAmbition;
    }

    public void setPsAmbition(String psAmbition) {
        this.psAmbition = psAmbition;
    }

    /**
     * Returns the stored list itself, so a caller can change this object's contents through the
     * returned reference.
     */
    public List<String> getBeGoodAtList() {
        return beGoodAtList;
    }

    public void setBeGoodAtList(List<String> beGoodAtList) {
        this.beGoodAtList = beGoodAtList;
    }

    public List<String> getGrowthneedsList() {
        return growthneedsList;
    }

    public void setGrowthneedsList(List<String> growthneedsList) {
        this.growthneedsList = growthneedsList;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public void setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
    }

    /**
     * Named getReg/setReg rather than after the field, so JavaBeans-style property lookup derives
     * the name reg from these accessors, not isReg.
     */
    public Boolean getReg() {
        return isReg;
    }

    public void setReg(Boolean reg) {
        isReg = reg;
    }

    /**
     * Prints every field in a fixed order that differs from the declaration order; string values
     * are wrapped in single quotes, so an unset one shows as 'null', and lists print through their
     * own toString.
     */
    @Override
    public String toString() {
        return "StudentResumeInfoEntity{" +
                "userId=" + userId +
                ", level=" + level +
                ", projectCount=" + projectCount +
                ", projectLong=" + projectLong +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", identification='" + identification + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", qq='" + qq + '\'' +
                ", wechat='" + wechat + '\'' +
                ", praiseCount=" + praiseCount +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", villageName='" + villageName + '\'' +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", villageId=" + villageId +
                ", sex=" + sex +
                ", zodiac=" + zodiac +
                ", birthday='" + birthday + '\'' +
                ", edu='" + edu + '\'' +
                ", schoolId=" + schoolId +
                ", schoolName='" + schoolName + '\'' +
                ", department='" + department + '\'' +
                ", specialtyId=" + specialtyId +
                ", specialtyName='" + specialtyName + '\'' +
                ", rxrq='" + rxrq + '\'' +
                ", beGoodAtList=" + beGoodAtList +
                ", growthneedsList=" + growthneedsList +
                ", beGoodAt='" + beGoodAt + '\'' +
                ", growthneeds='" + growthneeds + '\'' +
                ", psShow='" + psShow + '\'' +
                ", psShowDescribe='" + psShowDescribe + '\'' +
                ", psAmbition='" + psAmbition + '\'' +
                ", isReg=" + isReg +
                '}';
    }
}
