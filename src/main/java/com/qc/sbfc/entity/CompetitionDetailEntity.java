/*
 * Holds the detail record of one competition as read from JSON through Gson. It carries flags for
 * the response result and for the user's collected, entered and joined status, along with the
 * publisher id and type and the company name and logo. It also holds the competition's name,
 * picture, texts, address, coordinates, counts, status and schedule. Times, coordinates and
 * category are kept as strings exactly as received, with no parsing here. Each field has a plain
 * getter and setter; the boolean getters use an isIs prefix, which Gson ignores because it maps
 * fields rather than methods.
 */
package com.qc.sbfc.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON key return is a Java keyword, so the SerializedName annotation binds it to returnX;
 * every other field maps by its own name. Keys absent from the JSON leave booleans false, ints 0
 * and strings null.
 */
public class CompetitionDetailEntity {


    /**
     * return : true
     * isCollected : false
     * publisherId : 1
     * compePicture : 比赛图片
     * compeEnterEnd : 报名结束时间
     * compeIntroduction : 比赛简介
     * compeLongitude : 比赛位置
     * compeLatitude : 比赛纬度
     * compeJoinCount : 比赛参赛人数
     * compeStartTime : 比赛开始时间
     * compeName : 比赛名字
     * compeStatus : 比赛状态
     * isEnter : true
     * isJoin : false
     * compeAddress : 比赛地址
     * compeClickCount : 1
     * compeEndTime : 比赛结束时间
     * companyName : 百度
     */

    @SerializedName("return")
    private boolean returnX;
    /**
     * A primitive boolean cannot be null, so a missing isCollected reads the same as false.
     */
    private boolean isCollected;
    private int publisherId;
    private String compePicture;
    private String compeEnterEnd;
    private String compeIntroduction;
    /**
     * Longitude and latitude are strings, so callers must parse them before any numeric use.
     */
    private String compeLongitude;
    private String compeLatitude;
    private int compeJoinCount;
    private String compeStartTime;
    private String compeName;
    /**
     * A plain int code; this class gives no meaning to its values.
     */
    private int compeStatus;
    private boolean isEnter;
    private boolean isJoin;
    private String compeAddress;
    private int compeClickCount;
    private String compeEndTime;
    private String companyName;
    /**
     * This field and the four after it are not in the sample keys above, but they map by name in
     * the same way.
     */
    private String compeEnterStart;
    private String compeCategory;
    private String companyLogo;
    private int publisherType;
    private String compeDescribe;

    public int getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(int publisherType) {
        this.publisherType = publisherType;
    }

    public String getCompeEnterStart() {
        return compeEnterStart;
    }

    public void setCompeEnterStart(String compeEnterStart) {
        this.compeEnterStart = compeEnterStart;
    }

    public String getCompeCategory() {
        return compeCategory;
    }

    public void setCompeCategory(String compeCategory) {
        this.compeCategory = compeCategory;
    }

    /**
     * Named isIsEnter after the field isEnter; callers must use this name.
     */
    public boolean isIsEnter() {
        return isEnter;
    }

    public void setIsEnter(boolean isEnter) {
        this.isEnter = isEnter;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompeEndTime() {
        return compeEndTime;
    }

    public void setCompeEndTime(String compeEndTime) {
        this.compeEndTime = compeEndTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompeAddress() {
        return compeAddress;
    }

    public void setCompeAddress(String compeAddress) {
        this.compeAddress = compeAddress;
    }

    public int getCompeClickCount() {
        return compeClickCount;
    }

    public void setCompeClickCount(int compeClickCount) {
        this.compeClickCount = compeClickCount;
    }

    public boolean isIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public int getCompeStatus() {
        return compeStatus;
    }

    public void setCompeStatus(int compeStatus) {
        this.compeStatus = compeStatus;
    }

    public String getCompeEnterEnd() {
        return compeEnterEnd;
    }

    public void setCompeEnterEnd(String compeEnterEnd) {
        this.compeEnterEnd = compeEnterEnd;
    }

    public String getCompeName() {
        return compeName;
    }

    public void setCompeName(String compeName) {
        this.compeName = compeName;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public String getCompeIntroduction() {
        return compeIntroduction;
    }

    public void setCompeIntroduction(String compeIntroduction) {
        this.compeIntroduction = compeIntroduction;
    }

    public String getCompePicture() {
        return compePicture;
    }

    public void setCompePicture(String compePicture) {
        this.compePicture = compePicture;
    }

    public String getCompeLongitude() {
        return compeLongitude;
    }

    public void setCompeLongitude(String compeLongitude) {
        this.compeLongitude = compeLongitude;
    }

    public String getCompeLatitude() {
        return compeLatitude;
    }

    public void setCompeLatitude(String compeLatitude) {
        this.compeLatitude = compeLatitude;
    }

    public int getCompeJoinCount() {
        return compeJoinCount;
    }

    public void setCompeJoinCount(int compeJoinCount) {
        this.compeJoinCount = compeJoinCount;
    }

    public String getCompeStartTime() {
        return compeStartTime;
    }

    public void setCompeStartTime(String compeStartTime) {
        this.compeStartTime = compeStartTime;
    }

    public boolean isIsCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * Reports the response's return flag, not a property of the competition itself.
     */
    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }
    /**
     * Kept apart from compeIntroduction; both hold text exactly as received.
     */
    public String getCompeDescribe() {
        return compeDescribe;
    }

    public void setCompeDescribe(String compeDescribe) {
        this.compeDescribe = compeDescribe;
    }
}
