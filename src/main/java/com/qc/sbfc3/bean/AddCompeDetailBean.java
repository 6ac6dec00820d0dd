/*
 * Gson reads the competition data a publisher loads when editing an existing competition into this
 * class. Each field is filled from the JSON key with the same name, except returnX, which reads
 * the key "return" because that word is reserved in Java. Coordinates, times and the school id all
 * arrive as strings, so callers parse them themselves. Category and scale come as ints, with
 * scaleName alongside. The class has getters only, so an instance cannot be changed once parsed.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 发布者编辑赛事时读取的赛事信息
 */
public class AddCompeDetailBean {

    /**
     * "return" is a Java keyword, so the field needs a different name and this annotation to map
     * it to that key.
     */
    @SerializedName("return")
    private boolean returnX;
    private String compeName;
    private String compeAddress;
    private String compeCampus;
    private String compeSchool;
    private String compeSchoolId;
    /**
     * Latitude and longitude are kept as text, matching CompeAddressActivity3, which also passes
     * them back as trimmed strings.
     */
    private String compeLatitude;
    private String compeLongitude;
    private String compeEnterStart;
    private String compeEnterEnd;
    private String compeStartTime;
    private String compeEndTime;
    private String compeIntroduction;
    private String compePicture;
    private String compeSponsor;
    private String compeCoSponsor;
    private String compeURL;
    private int compeCategory;
    private int scaleId;
    private String scaleName;
    private boolean isEnter;
    private boolean isSingleVote;

    public boolean isReturnX() {
        return returnX;
    }

    public String getCompeName() {
        return compeName;
    }

    public String getCompeAddress() {
        return compeAddress;
    }

    public String getCompeCampus() {
        return compeCampus;
    }

    public String getCompeSchool() {
        return compeSchool;
    }

    public String getCompeSchoolId() {
        return compeSchoolId;
    }

    public String getCompeLatitude() {
        return compeLatitude;
    }

    public String getCompeLongitude() {
        return compeLongitude;
    }

    public String getCompeEnterStart() {
        return compeEnterStart;
    }

    public String getCompeEnterEnd() {
        return compeEnterEnd;
    }

    public String getCompeStartTime() {
        return compeStartTime;
    }

    public String getCompeEndTime() {
        return compeEndTime;
    }

    public String getCompeIntroduction() {
        return compeIntroduction;
    }

    public String getCompePicture() {
        return compePicture;
    }

    public String getCompeSponsor() {
        return compeSponsor;
    }

    public String getCompeCoSponsor() {
        return compeCoSponsor;
    }

    public String getCompeURL() {
        return compeURL;
    }

    public int getCompeCategory() {
        return compeCategory;
    }

    public int getScaleId() {
        return scaleId;
    }

    public String getScaleName() {
        return scaleName;
    }

    /**
     * The getter doubles the "is" prefix because the field itself is named isEnter, and that field
     * reads the JSON key isEnter.
     */
    public boolean isIsEnter() {
        return isEnter;
    }

    public boolean isSingleVote() {
        return isSingleVote;
    }
}
