/*
 * Parses the student's own resume response as one flat object: personal and contact details,
 * location, school and study data, and career preferences. Province, city, village, school and
 * specialty each come as an int id paired with a display name. All fields are read-only after Gson
 * fills them, and toString prints only the name, school and specialty.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的简历 (GETRESUMEINFO_URL_2_2)
 */
public class StudentResumeInfoBean {

    @SerializedName("return")
    private boolean returnX;
    /**
     * An int status alongside the boolean return flag; its values are not interpreted here.
     */
    private int stateCode;
    private String qq;
    private String wechat;
    private String birthday;
    private String psShowDescribe;
    /**
     * Stored as an int; this class gives no meaning to the values.
     */
    private int sex;
    private String identification;
    private String avatar;
    private String psShow;
    /**
     * A list of strings, whereas the industry comes as a single industryName.
     */
    private List<String> profession;
    private String industryName;
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int villageId;
    private String villageName;
    private int schoolId;
    private String schoolName;
    private String rxrq;
    private String edu;
    private String department;
    private int specialtyId;
    private String specialtyName;
    /**
     * An int, kept apart from the industryName string; this class does not link the two.
     */
    private int yearningIndustry;
    private String name;
    private String phoneNo;
    /**
     * Exposed through isIsReg, named after the field.
     */
    private boolean isReg;

    public boolean isReturnX() {
        return returnX;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPsShowDescribe() {
        return psShowDescribe;
    }

    public int getSex() {
        return sex;
    }

    public String getIdentification() {
        return identification;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPsShow() {
        return psShow;
    }

    public List<String> getProfession() {
        return profession;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getVillageId() {
        return villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getRxrq() {
        return rxrq;
    }

    public String getEdu() {
        return edu;
    }

    public String getDepartment() {
        return department;
    }

    public int getSpecialtyId() {
        return specialtyId;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public int getYearningIndustry() {
        return yearningIndustry;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public boolean isIsReg() {
        return isReg;
    }

    /**
     * Only three fields are printed, so logging this object leaves out contact and identity data
     * such as phoneNo, qq, wechat and identification.
     */
    @Override
    public String toString() {
        return "StudentResumeInfoBean{name=" + name + ", schoolName=" + schoolName + ", specialtyName=" + specialtyName + "}";
    }
}
