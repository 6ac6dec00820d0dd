/*
 * Sign-up list for one competition: a success flag, whether the competition has started, and one
 * entry per registration. Each entry carries its own compeJoinId next to the user's id, plus
 * school, grade, phone and a sign flag.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 比赛报名者列表
 */
public class JoinedUsersBean {

    /**
     * return : true
     * isStart : false
     * users : [{"compeJoinId":1,"userId":2,"avatar":"","name":"","school":"","major":"","grade":"2015","phoneNo":"","isSign":false}]
     */

    @SerializedName("return")
    private boolean returnX;
    /**
     * isStart belongs to the whole response, not to each user, and it reads the JSON key isStart.
     */
    private boolean isStart;
    private List<UsersBean> users;

    public boolean isReturnX() {
        return returnX;
    }

    public boolean isStart() {
        return isStart;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {
        /**
         * compeJoinId identifies the registration record itself, separate from userId.
         */
        private int compeJoinId;
        private int userId;
        private String avatar;
        private String name;
        private String school;
        private String major;
        /**
         * grade is text such as "2015", not a number.
         */
        private String grade;
        private String phoneNo;
        /**
         * isSign maps the JSON key isSign, and its getter has no doubled prefix.
         */
        private boolean isSign;

        public int getCompeJoinId() {
            return compeJoinId;
        }

        public int getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getSchool() {
            return school;
        }

        public String getMajor() {
            return major;
        }

        public String getGrade() {
            return grade;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public boolean isSign() {
            return isSign;
        }
    }
}
