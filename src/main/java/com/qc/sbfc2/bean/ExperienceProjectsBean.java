/*
 * Parses the project-experience response of the combat resume: a success flag and a list of
 * projects, each with an id, a title, a creation time string and a company logo.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** 实战简历：项目经历（getExperienceProjects2_2_1） */
public class ExperienceProjectsBean {
    @SerializedName("return")
    private boolean returnX;
    private List<ProjectListBean> projectList;

    public boolean isReturnX() {
        return returnX;
    }

    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    public static class ProjectListBean {
        /**
         * A long id, unlike the int ids used by several other beans here.
         */
        private long projectId;
        private String title;
        /**
         * Kept as the raw JSON string; no date parsing happens here.
         */
        private String createTime;
        private String companyLogo;

        public long getProjectId() {
            return projectId;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }
    }
}
