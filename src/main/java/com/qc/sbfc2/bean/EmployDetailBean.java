/*
 * Holds the detail of a single employ item, read from a JSON reply. Gson fills the private fields
 * by reflection, matching each JSON key to the field name and "return" to returnX, without calling
 * the accessors. Keys absent from the JSON leave Java defaults: false, 0, 0.0 or null. The getters
 * and setters only let app code read the values or adjust a few of them afterwards. No field
 * depends on another, so accessors can be called in any order.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

public class EmployDetailBean {
    /**
     * "return" is a Java keyword, so the annotation maps that JSON key onto returnX.
     */
    @SerializedName("return")
    private boolean returnX;
    private String empIntroduction;
    /**
     * Stored as a raw double; 0.0 means the reply had no latitude key.
     */
    private double empLatitude;
    private int empNumber;
    private String companyLogo;
    private String companyName;
    private int remainingDays;
    /**
     * Times and pay are kept as the strings received, with no parsing or format check here.
     */
    private String empWorktime;
    /**
     * The identifier is a long, like employId in PracticeProjectBean.EmploysBean, so a list item's
     * id carries over here without narrowing.
     */
    private long employId;
    private String empEndTime;
    private String empPay;
    /**
     * Gson uses the field names isJoin and isCollected as the JSON keys, whatever the accessor
     * names are.
     */
    private boolean isJoin;
    private boolean isCollected;
    private String empCategoryName;
    private int empClickCount;
    private int empStatus;
    private String empName;
    private int empJoinCount;
    private String empStartTime;
    private String empAddress;
    private String backgroundPic;
    /**
     * Paired with empLatitude; both stay 0.0 together when the reply omits coordinates.
     */
    private double empLongitude;
    /**
     * publisherId and publisherType have getters but no setters, so only deserialization or
     * reflection sets them.
     */
    private long publisherId;
    private int publisherType;

    public boolean isCollected() {
        return isCollected;
    }

    public int getPublisherType() {
        return publisherType;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public String getEmpIntroduction() {
        return empIntroduction;
    }

    public void setEmpIntroduction(String empIntroduction) {
        this.empIntroduction = empIntroduction;
    }

    public double getEmpLatitude() {
        return empLatitude;
    }

    public void setEmpLatitude(double empLatitude) {
        this.empLatitude = empLatitude;
    }

    public int getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(int empNumber) {
        this.empNumber = empNumber;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getEmpWorktime() {
        return empWorktime;
    }

    public void setEmpWorktime(String empWorktime) {
        this.empWorktime = empWorktime;
    }

    public long getEmployId() {
        return employId;
    }

    public void setEmployId(long employId) {
        this.employId = employId;
    }

    public String getEmpEndTime() {
        return empEndTime;
    }

    public void setEmpEndTime(String empEndTime) {
        this.empEndTime = empEndTime;
    }

    public String getEmpPay() {
        return empPay;
    }

    public void setEmpPay(String empPay) {
        this.empPay = empPay;
    }

    /**
     * The doubled "Is" comes from the field name isJoin; Gson ignores accessor names, so renaming
     * this getter does not change the JSON mapping.
     */
    public boolean isIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public String getEmpCategoryName() {
        return empCategoryName;
    }

    public void setEmpCategoryName(String empCategoryName) {
        this.empCategoryName = empCategoryName;
    }

    public int getEmpClickCount() {
        return empClickCount;
    }

    public void setEmpClickCount(int empClickCount) {
        this.empClickCount = empClickCount;
    }

    public int getEmpStatus() {
        return empStatus;
    }

    public void setEmpStatus(int empStatus) {
        this.empStatus = empStatus;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public int getEmpJoinCount() {
        return empJoinCount;
    }

    public void setEmpJoinCount(int empJoinCount) {
        this.empJoinCount = empJoinCount;
    }

    public String getEmpStartTime() {
        return empStartTime;
    }

    public void setEmpStartTime(String empStartTime) {
        this.empStartTime = empStartTime;
    }

    public String getEmpAddress() {
        return empAddress;
    }

    public void setEmpAddress(String empAddress) {
        this.empAddress = empAddress;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public double getEmpLongitude() {
        return empLongitude;
    }

    public void setEmpLongitude(double empLongitude) {
        this.empLongitude = empLongitude;
    }

    /**
     * Reports the value Gson read from the JSON "return" key, false when that key is absent.
     */
    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }
}
