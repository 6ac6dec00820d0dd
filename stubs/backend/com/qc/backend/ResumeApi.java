package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the server stand-in. My résumé (MyResumeEditFragment / MyResumeFinishFragment and their popups). The résumé lives in the
 * student's "resumes" row (grade = enrolment year, profession, yearningIndustry as the industry name) plus
 * the fields below; the school is the user's schoolId and the major the résumé's majorId, as everywhere. The app's
 * shipped picker files send codes: a school's "schoolId", a major's "specialtyId" and areas (region codes; the app
 * sends a region code minus one, so a stored area id is looked up as code = id + 1). Also industries, professions
 * and studentCards (submitted student ID cards).
 */
public final class ResumeApi {
    static final String RESUME = "student/studentResumeServlet.do";

    private ResumeApi() {}

    static void register() {
        Backend.on(RESUME, "getResumeInfo2_2_1", ResumeApi::resumeInfo);
        Backend.on(RESUME, "addResumeInfo2_2_1", ResumeApi::addResumeInfo);
        Backend.on("user/tagServlet.do", "getIndustryList2_2_1", req -> {
            JsonArray a = new JsonArray();
            for (JsonObject r : Backend.rows("industries")) {
                JsonObject o = new JsonObject();
                o.add("industryId", r.get("id"));
                o.add("industryName", r.get("industryName"));
                a.add(o);
            }
            JsonObject o = Backend.ok();
            o.add("industrys", a);
            return o;
        });
        Backend.on("user/tagServlet.do", "getProfession2_2_1", req -> {
            if (req.user() == null) return Backend.fail(1);
            JsonObject o = Backend.ok();
            o.add("professions", Backend.table("professions").deepCopy());
            return o;
        });
        Backend.on("student/studentServlet.do", "addPsShow", ResumeApi::addPsShow);
        Backend.on("student/studentServlet.do", "uploadStudentIDCard", ResumeApi::uploadStudentIdCard);
    }

    /** The logged-in student's résumé row, created when missing. */
    static JsonObject resume(JsonObject user) {
        JsonObject r = Backend.find("resumes", "studentId", user.get("studentId"));
        if (r == null) {
            r = new JsonObject();
            r.add("studentId", user.get("studentId"));
            Backend.table("resumes").add(r);
        }
        return r;
    }

    static String str(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : null;
    }

    static long num(JsonObject o, String f) {
        return o != null && o.has(f) ? o.get(f).getAsLong() : 0;
    }

    static JsonObject resumeInfo(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        JsonObject r = resume(u);
        JsonObject o = Backend.ok();
        for (String f : new String[]{"qq", "wechat", "birthday", "edu", "department", "psShowDescribe"}) o.addProperty(f, str(r, f));
        o.addProperty("sex", num(r, "sex"));
        o.addProperty("name", str(u, "name"));
        o.addProperty("phoneNo", r.has("phoneNo") ? str(r, "phoneNo") : str(u, "userName"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("isReg", u.has("isReg") && u.get("isReg").getAsBoolean());
        o.addProperty("rxrq", str(r, "grade"));
        o.add("profession", r.has("profession") ? r.get("profession").deepCopy() : new JsonArray());
        String psShow = str(r, "psShow");
        o.addProperty("psShow", psShow == null ? null : CompetitionApi.picture(req, psShow));
        JsonObject card = null;
        for (JsonObject c : Backend.rows("studentCards")) if (c.get("userId").equals(u.get("id"))) card = c;
        o.addProperty("identification", card == null ? null : CompetitionApi.picture(req, str(card, "picName")));
        String industry = str(r, "yearningIndustry");
        JsonObject ind = Backend.find("industries", "industryName", industry);
        o.addProperty("industryName", industry);
        o.addProperty("yearningIndustry", ind == null ? -1 : num(ind, "id"));
        for (String f : new String[]{"province", "city", "village"}) {
            long id = num(r, f + "Id");
            o.addProperty(f + "Id", id);
            o.addProperty(f + "Name", str(Backend.find("areas", "code", id + 1), "areaName"));
        }
        JsonObject school = Backend.find("schools", "id", u.get("schoolId")), major = Backend.find("majors", "id", num(r, "majorId"));
        o.addProperty("schoolId", num(school, "schoolId"));
        o.addProperty("schoolName", str(school, "schoolName"));
        o.addProperty("specialtyId", num(major, "specialtyId"));
        o.addProperty("specialtyName", str(major, "majorName"));
        return o;
    }

    /** stateCode 1 not logged in, 2 a required field empty (alias, edu, department, school, specialty, rxrq date), 3 unknown school or specialty. */
    static JsonObject addResumeInfo(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        String alias = req.param("alias"), rxrq = req.param("rxrq");
        long schoolId = req.longParam("schoolId", 0), specialtyId = req.longParam("specialtyId", 0);
        for (String f : new String[]{"alias", "edu", "department"}) if (req.param(f) == null || req.param(f).trim().isEmpty()) return Backend.fail(2);
        if (schoolId <= 0 || specialtyId <= 0 || rxrq == null || !rxrq.matches("\\d{4}-\\d{2}-\\d{2}")) return Backend.fail(2);
        JsonObject school = Backend.find("schools", "schoolId", schoolId), major = Backend.find("majors", "specialtyId", specialtyId);
        if (school == null || major == null) return Backend.fail(3);
        JsonObject r = resume(u);
        for (String f : new String[]{"phoneNo", "qq", "wechat", "birthday", "edu", "department"}) r.addProperty(f, req.param(f));
        for (String f : new String[]{"provinceId", "cityId", "villageId", "sex"}) r.addProperty(f, req.longParam(f, 0));
        u.add("schoolId", school.get("id"));
        r.add("majorId", major.get("id"));
        r.addProperty("grade", rxrq.substring(0, 4));
        JsonArray labels = new JsonArray();
        String profession = req.param("profession");
        if (profession != null && !profession.isEmpty() && !profession.equals("null")) for (String p : profession.split("/")) labels.add(p);
        r.add("profession", labels);
        JsonObject ind = Backend.find("industries", "id", req.longParam("yearningIndustry", -1));
        if (ind != null) r.add("yearningIndustry", ind.get("industryName"));
        u.addProperty("name", alias);
        return Backend.ok();
    }

    static boolean uploaded(String picName) {
        return picName != null && Backend.find("uploads", "picName", picName) != null;
    }

    /** picName (from uploadPicture), describe. */
    static JsonObject addPsShow(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        if (!uploaded(req.param("picName"))) return Backend.fail(2);
        JsonObject r = resume(u);
        r.addProperty("psShow", req.param("picName"));
        r.addProperty("psShowDescribe", req.param("describe"));
        return Backend.ok();
    }

    /** picture (picName from uploadPicture), name, studentNo: stored for verification (isReg stays as it is). */
    static JsonObject uploadStudentIdCard(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        String name = req.param("name"), no = req.param("studentNo");
        if (!uploaded(req.param("picture")) || name == null || name.isEmpty() || no == null || no.isEmpty()) return Backend.fail(2);
        JsonObject card = new JsonObject();
        card.add("userId", u.get("id"));
        card.addProperty("picName", req.param("picture"));
        card.addProperty("name", name);
        card.addProperty("studentNo", no);
        Backend.insert("studentCards", card);
        return Backend.ok();
    }
}
