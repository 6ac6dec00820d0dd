/*
 * Parses the find-students home response: total user and comment counts plus five groupings of
 * students, by school, ability, major, industry and profession. Every grouping carries a name, a
 * picture and a list of FindPersonStudenBean entries, so the same student item type is rendered
 * under each of them; only schools add an id. All fields are read-only once Gson fills them, and
 * any list missing from the JSON stays null.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** 找学生首页（getMainInfo2_2_1）：用户数、评论数及学校/能力/专业/行业/职业分类 */
public class FindPersonBean {
    /**
     * Bound to the JSON key "return", which cannot be a Java field name.
     */
    @SerializedName("return")
    private boolean returnX;
    /**
     * Both counts are plain ints and default to 0 when absent from the JSON.
     */
    private int userCount;
    private int commentCount;
    private List<SchoolsBean> schools;
    private List<AbilitysBean> abilitys;
    private List<MajorsBean> majors;
    private List<IndustrysBean> industrys;
    private List<ProfessionsBean> professions;

    public boolean isReturnX() {
        return returnX;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<SchoolsBean> getSchools() {
        return schools;
    }

    public List<AbilitysBean> getAbilitys() {
        return abilitys;
    }

    public List<MajorsBean> getMajors() {
        return majors;
    }

    public List<IndustrysBean> getIndustrys() {
        return industrys;
    }

    public List<ProfessionsBean> getProfessions() {
        return professions;
    }

    /**
     * The only grouping with an id, a long; the other four are identified by name and picture
     * alone.
     */
    public static class SchoolsBean {
        private long schoolId;
        private String schoolName;
        private String schoolPic;
        /**
         * Same student item type as the other four groupings.
         */
        private List<FindPersonStudenBean> students;

        public long getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolPic() {
            return schoolPic;
        }

        public List<FindPersonStudenBean> getStudents() {
            return students;
        }
    }

    /**
     * Identified only by its display name and picture.
     */
    public static class AbilitysBean {
        private String abilityName;
        private String abilityPic;
        private List<FindPersonStudenBean> students;

        public String getAbilityName() {
            return abilityName;
        }

        public String getAbilityPic() {
            return abilityPic;
        }

        public List<FindPersonStudenBean> getStudents() {
            return students;
        }
    }

    /**
     * Not the same type as CatalogsBean.MajorsBean: this one has a picture and students but no id.
     */
    public static class MajorsBean {
        private String majorName;
        private String majorPic;
        private List<FindPersonStudenBean> students;

        public String getMajorName() {
            return majorName;
        }

        public String getMajorPic() {
            return majorPic;
        }

        public List<FindPersonStudenBean> getStudents() {
            return students;
        }
    }

    /**
     * Name, picture and students only; unlike InterestingIndustryBean.IndustrysBean it has no id.
     */
    public static class IndustrysBean {
        private String industryName;
        private String industryPic;
        private List<FindPersonStudenBean> students;

        public String getIndustryName() {
            return industryName;
        }

        public String getIndustryPic() {
            return industryPic;
        }

        public List<FindPersonStudenBean> getStudents() {
            return students;
        }
    }

    public static class ProfessionsBean {
        private String professionName;
        private String professionPic;
        private List<FindPersonStudenBean> students;

        public String getProfessionName() {
            return professionName;
        }

        public String getProfessionPic() {
            return professionPic;
        }

        public List<FindPersonStudenBean> getStudents() {
            return students;
        }
    }
}
