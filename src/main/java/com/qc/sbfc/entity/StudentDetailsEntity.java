/*
 * Holds a student's profile summary: id, avatar, name, school, grade, major, three counters and a
 * JSON array of ability strings, with a getter and setter per field. The only conversion is in
 * setString, which builds a JSONArray from a list of strings; the constructor instead takes an
 * already built JSONArray.
 */
package com.qc.sbfc.entity;

import java.util.List;

import org.json.JSONArray;

public class StudentDetailsEntity {
    private long studentId;
    private String avatar;
    private String name;
    private String schoolName;
    private String grade;
    private String major;
    private int attentionCount;
    private int clickCount;
    private int remarkCount;
    /**
     * Kept as an org.json JSONArray rather than a list; setString builds it from a List<String>,
     * while the constructor stores whatever array it is handed.
     */
    private JSONArray abilitys;

    /**
     * Takes an int though the field and getter are long, so the value is widened on assignment; an
     * id beyond int range can only be set through the constructor.
     */
    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMajor() {
        return major;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * Builds a new JSONArray from the list on each call; a null list leaves the field null rather
     * than an empty array, so getString can then return null.
     */
    public void setString(List<String> abilitys) {
        this.abilitys = abilitys == null ? null : new JSONArray(abilitys);
    }

    public JSONArray getString() {
        return abilitys;
    }

    /**
     * There is no no-argument constructor, so every instance is built with all ten values here;
     * the JSONArray is stored as given, with no conversion.
     */
    public StudentDetailsEntity(long studentId, String avatar, String name, String schoolName, String grade, String major, int attentionCount, int clickCount, int remarkCount, JSONArray abilitys) {
        this.studentId = studentId;
        this.avatar = avatar;
        this.name = name;
        this.schoolName = schoolName;
        this.grade = grade;
        this.major = major;
        this.attentionCount = attentionCount;
        this.clickCount = clickCount;
        this.remarkCount = remarkCount;
        this.abilitys = abilitys;
    }
}
