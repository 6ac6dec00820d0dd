/*
 * One response shape shared by the following, fans and voted-for user lists. It has a success flag
 * read from the JSON key "return" and a list of users, each with an id, avatar, name, school and
 * major.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 关注 / 粉丝 / 投过的人 列表
 */
public class FansAndAttentionBean {

    @SerializedName("return")
    private boolean returnX;
    private List<UsersBean> users;

    public boolean isReturnX() {
        return returnX;
    }

    /**
     * This is null when the response has no users key, so callers check it, or at least isReturnX,
     * before iterating.
     */
    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {
        private int userId;
        private String avatar;
        private String name;
        private String school;
        private String major;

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
    }
}
