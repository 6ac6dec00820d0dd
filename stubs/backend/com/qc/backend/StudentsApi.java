package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in. Find students, schools and a student's combat résumé. Data: users (students), regions, schools, majors
 * (with catalogName), abilityTags (type 1 general, 2 professional), resumes (per studentId: grade, majorId,
 * scores, records...), experiences (a student's projects), studentComments (kind platform|custom),
 * teacherReviews (a tutor's evaluation of a student's project, with its answer) and userCollects.
 */
public final class StudentsApi {
    static final String FIND = "user/findStudentServlet.do";
    static final String REGISTERED = "user/studentRegisteredInfoServlet.do";
    static final String EXPERIENCE = "student/experienceServlet.do";
    static final String STU_PROJECT = "student/stuProjectServlet.do";

    private StudentsApi() {}

    static void register() {
        Backend.on(REGISTERED, "getStudentRegisteredRegion2_2_1", req -> list("regions", registered("regionId"), "regionId", "regionName"));
        Backend.on(REGISTERED, "getStudentRegisteredSchools2_2_1", req -> list("schools", registered("schoolId"), "schoolId", "schoolName"));
        Backend.on(REGISTERED, "getStudentRegisteredMajor2_2_1", req -> catalogs(registered("majorId")));
        Backend.on("user/seekEluationServlet.do", "getAbilityTags2_2_1", StudentsApi::abilityTags);
        Backend.on(FIND, "searchStudent2_2_1", StudentsApi::search);
        Backend.on(FIND, "getMainInfo2_2_1", StudentsApi::mainInfo);
        Backend.on(FIND, "getSchoolInfo2_2_1", StudentsApi::schoolInfo);
        Backend.on(FIND, "getStudentBySchool2_2_1", StudentsApi::studentsBySchool);
        Backend.on(EXPERIENCE, "getExperienceInfo2_2_1", StudentsApi::experienceInfo);
        Backend.on(EXPERIENCE, "getAbilityScore2_2_1", StudentsApi::abilityScore);
        Backend.on(EXPERIENCE, "getExperienceProjects2_2_1", StudentsApi::experienceProjects);
        Backend.on(EXPERIENCE, "getPlatformProjectComment2_2_1", req -> comments(req, "platform"));
        Backend.on(EXPERIENCE, "getCustomProjectComment2_2_1", req -> comments(req, "custom"));
        Backend.on("user/userCollectServlet.do", "collectOrNotUser2_2_1", StudentsApi::collectUser);
        Backend.on(STU_PROJECT, "getTeacherEvaluation", StudentsApi::teacherEvaluation);
        Backend.on(STU_PROJECT, "answerTeacherEvaluation", StudentsApi::answerTeacherEvaluation);
    }

    // ---- students ----

    static List<JsonObject> students() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : Backend.rows("users")) if (u.get("userType").getAsInt() == 1) out.add(u);
        return out;
    }

    static JsonObject resume(long studentId) {
        JsonObject r = Backend.find("resumes", "studentId", studentId);
        return r == null ? new JsonObject() : r;
    }

    /** A student's value of a filter field: schoolId from the user, regionId from the school, majorId from the résumé. */
    static long field(JsonObject u, String f) {
        JsonObject school = Backend.find("schools", "id", u.get("schoolId"));
        JsonObject src = f.equals("schoolId") ? u : f.equals("regionId") ? school : resume(u.get("studentId").getAsLong());
        if (f.equals("regionId") && school == null) return 0;
        return src.has(f) ? src.get(f).getAsLong() : 0;
    }

    /** Ids of the field that registered students have. */
    static List<Long> registered(String f) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject u : students()) if (!ids.contains(field(u, f))) ids.add(field(u, f));
        return ids;
    }

    static JsonObject list(String table, List<Long> ids, String idKey, String nameKey) {
        JsonArray a = new JsonArray();
        for (JsonObject r : Backend.rows(table)) {
            if (!ids.contains(r.get("id").getAsLong())) continue;
            JsonObject o = new JsonObject();
            o.add(nameKey, r.get(nameKey));
            o.add(idKey, r.get("id"));
            a.add(o);
        }
        JsonObject o = Backend.ok();
        o.add(table, a);
        return o;
    }

    /** catalogs[{catalogName, majors[{majorName, majorId}]}] of the given majors. */
    static JsonObject catalogs(List<Long> majorIds) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject m : Backend.rows("majors")) {
            if (!majorIds.contains(m.get("id").getAsLong())) continue;
            JsonObject o = new JsonObject();
            o.add("majorName", m.get("majorName"));
            o.add("majorId", m.get("id"));
            groups.computeIfAbsent(m.get("catalogName").getAsString(), k -> new JsonArray()).add(o);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("catalogName", e.getKey());
            c.add("majors", e.getValue());
            a.add(c);
        }
        JsonObject o = Backend.ok();
        o.add("catalogs", a);
        return o;
    }

    static JsonObject abilityTags(Request req) {
        int type = req.intParam("type", 1);
        JsonArray a = new JsonArray();
        for (JsonObject t : Backend.rows("abilityTags")) {
            if (t.get("type").getAsInt() != type) continue;
            JsonObject o = new JsonObject();
            o.add("subAbilityName", t.get("name"));
            o.add("subAbilityId", t.get("id"));
            a.add(o);
        }
        JsonObject o = Backend.ok();
        o.add("abilityList", a);
        return o;
    }

    static boolean hasAbility(JsonObject resume, String scores, long abilityId) {
        if (!resume.has(scores)) return false;
        for (JsonElement s : resume.getAsJsonArray(scores))
            if (s.getAsJsonObject().get("abilityId").getAsLong() == abilityId) return true;
        return false;
    }

    static int count(String table, String field, long value) {
        int n = 0;
        for (JsonObject r : Backend.rows(table)) if (r.get(field).getAsLong() == value) n++;
        return n;
    }

    /** A list row: studentId, avatar, name, schoolName, grade, major, counts and ability names. */
    static JsonObject row(JsonObject u) {
        long id = u.get("studentId").getAsLong();
        JsonObject r = resume(id);
        JsonObject school = Backend.find("schools", "id", u.get("schoolId"));
        JsonObject major = Backend.find("majors", "id", field(u, "majorId"));
        JsonObject s = new JsonObject();
        s.addProperty("studentId", id);
        s.add("avatar", u.get("avatar"));
        s.add("name", u.get("name"));
        s.addProperty("schoolName", school == null ? "" : school.get("schoolName").getAsString());
        s.addProperty("grade", r.has("grade") ? r.get("grade").getAsString() : "");
        s.addProperty("major", major == null ? "" : major.get("majorName").getAsString());
        s.addProperty("attentionCount", count("userCollects", "studentId", id));
        s.addProperty("clickCount", r.has("clickCount") ? r.get("clickCount").getAsInt() : 0);
        s.addProperty("remarkCount", count("studentComments", "studentId", id) + count("teacherReviews", "studentId", id));
        JsonArray abilitys = new JsonArray();
        for (String scores : new String[] {"commonScores", "professionalScores"})
            if (r.has(scores)) for (JsonElement e : r.getAsJsonArray(scores))
                abilitys.add(Backend.find("abilityTags", "id", e.getAsJsonObject().get("abilityId")).get("name"));
        s.add("abilitys", abilitys);
        return s;
    }

    static JsonObject studentList(List<JsonObject> users, Request req) {
        JsonArray a = new JsonArray();
        for (JsonObject u : Backend.page(users, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) a.add(row(u));
        JsonObject o = Backend.ok();
        o.add("students", a);
        return o;
    }

    /** Name contains search; cityId, schoolId, majorId, commonAbilityId, professionalAbilityId, collectorId filter when given. */
    static JsonObject search(Request req) {
        String search = req.param("search") == null ? "" : req.param("search").trim();
        long collector = req.longParam("collectorId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : students()) {
            long id = u.get("studentId").getAsLong();
            JsonObject r = resume(id);
            if (!u.get("name").getAsString().contains(search)) continue;
            if (req.longParam("cityId", 0) != 0 && field(u, "regionId") != req.longParam("cityId", 0)) continue;
            if (req.longParam("schoolId", 0) != 0 && field(u, "schoolId") != req.longParam("schoolId", 0)) continue;
            if (req.longParam("majorId", 0) != 0 && field(u, "majorId") != req.longParam("majorId", 0)) continue;
            if (req.longParam("commonAbilityId", 0) != 0 && !hasAbility(r, "commonScores", req.longParam("commonAbilityId", 0))) continue;
            if (req.longParam("professionalAbilityId", 0) != 0 && !hasAbility(r, "professionalScores", req.longParam("professionalAbilityId", 0))) continue;
            if (collector != 0 && Backend.rows("userCollects").stream().noneMatch(c ->
                    c.get("userId").getAsLong() == collector && c.get("studentId").getAsLong() == id)) continue;
            out.add(u);
        }
        return studentList(out, req);
    }

    static JsonObject studentsBySchool(Request req) {
        long schoolId = req.longParam("schoolId", -1), majorId = req.longParam("majorId", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : students())
            if (field(u, "schoolId") == schoolId && (majorId == -1 || field(u, "majorId") == majorId)) out.add(u);
        return studentList(out, req);
    }

    static JsonObject schoolInfo(Request req) {
        long schoolId = req.longParam("schoolId", -1);
        JsonObject school = Backend.find("schools", "id", schoolId);
        if (school == null) return Backend.fail(2);
        List<Long> majors = new ArrayList<>();
        for (JsonObject u : students()) if (field(u, "schoolId") == schoolId) majors.add(field(u, "majorId"));
        JsonObject o = Backend.ok();
        for (String f : new String[] {"schoolName", "address", "introduction", "backgroundPic", "logo"}) o.add(f, school.get(f));
        o.add("catalogs", catalogs(majors).get("catalogs"));
        return o;
    }

    /** Students grouped by school, general ability, major, industry and profession. */
    static JsonObject mainInfo(Request req) {
        JsonObject o = Backend.ok();
        o.addProperty("userCount", students().size());
        o.addProperty("commentCount", Backend.rows("studentComments").size() + Backend.rows("teacherReviews").size());
        Map<String, Map<String, JsonArray>> groups = new LinkedHashMap<>();
        for (String g : new String[] {"schools", "abilitys", "majors", "industrys", "professions"}) groups.put(g, new LinkedHashMap<>());
        for (JsonObject u : students()) {
            JsonObject r = resume(u.get("studentId").getAsLong()), row = row(u);
            JsonObject head = new JsonObject();
            for (String f : new String[] {"studentId", "name", "avatar"}) head.add(f, row.get(f));
            groups.get("schools").computeIfAbsent(String.valueOf(field(u, "schoolId")), k -> new JsonArray()).add(head);
            groups.get("majors").computeIfAbsent(row.get("major").getAsString(), k -> new JsonArray()).add(head);
            if (r.has("commonScores")) for (JsonElement e : r.getAsJsonArray("commonScores"))
                groups.get("abilitys").computeIfAbsent(Backend.find("abilityTags", "id", e.getAsJsonObject().get("abilityId")).get("name").getAsString(), k -> new JsonArray()).add(head);
            if (r.has("yearningIndustry")) groups.get("industrys").computeIfAbsent(r.get("yearningIndustry").getAsString(), k -> new JsonArray()).add(head);
            if (r.has("profession")) for (JsonElement e : r.getAsJsonArray("profession"))
                groups.get("professions").computeIfAbsent(e.getAsString(), k -> new JsonArray()).add(head);
        }
        for (Map.Entry<String, Map<String, JsonArray>> g : groups.entrySet()) {
            String key = g.getKey().substring(0, g.getKey().length() - 1);
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonArray> e : g.getValue().entrySet()) {
                JsonObject item = new JsonObject();
                if (key.equals("school")) {
                    JsonObject school = Backend.find("schools", "id", e.getKey());
                    item.addProperty("schoolId", Long.parseLong(e.getKey()));
                    item.add("schoolName", school.get("schoolName"));
                    item.add("schoolPic", school.get("logo"));
                } else {
                    item.addProperty(key + "Name", e.getKey());
                    item.addProperty(key + "Pic", "");
                }
                item.add("students", e.getValue());
                a.add(item);
            }
            o.add(g.getKey(), a);
        }
        return o;
    }

    // ---- résumé ----

    static JsonObject experienceInfo(Request req) {
        long id = req.longParam("studentId", -1);
        JsonObject u = Backend.find("users", "studentId", id);
        if (u == null) return Backend.fail(2);
        JsonObject r = resume(id), row = row(u);
        JsonObject o = Backend.ok();
        o.add("name", u.get("name"));
        o.add("school", row.get("schoolName"));
        o.add("grade", row.get("grade"));
        o.add("specialty", row.get("major"));
        o.add("attentionCount", row.get("attentionCount"));
        o.add("clickCount", row.get("clickCount"));
        o.add("projectLong", u.get("projectLong"));
        for (String f : new String[] {"background", "profession", "yearningIndustry", "records"}) if (r.has(f)) o.add(f, r.get(f));
        if (!o.has("records")) o.add("records", new JsonArray());
        Long me = req.userId();
        o.addProperty("isCollected", me != null && collected(me, id) != null);
        return o;
    }

    static JsonArray scores(JsonObject r, String key) {
        JsonArray a = new JsonArray();
        if (r.has(key)) for (JsonElement e : r.getAsJsonArray(key)) {
            JsonObject s = new JsonObject();
            s.add("name", Backend.find("abilityTags", "id", e.getAsJsonObject().get("abilityId")).get("name"));
            s.add("score", e.getAsJsonObject().get("score"));
            a.add(s);
        }
        return a;
    }

    static JsonObject abilityScore(Request req) {
        JsonObject r = resume(req.longParam("studentId", -1));
        JsonObject o = Backend.ok();
        o.add("commonAbilitys", scores(r, "commonScores"));
        o.add("professionalAbilitys", scores(r, "professionalScores"));
        return o;
    }

    static JsonObject experienceProjects(Request req) {
        long id = req.longParam("studentId", -1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject e : Backend.rows("experiences")) if (e.get("studentId").getAsLong() == id) mine.add(e);
        JsonArray a = new JsonArray();
        for (JsonObject e : Backend.page(mine, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            JsonObject p = new JsonObject();
            for (String f : new String[] {"projectId", "title", "createTime", "companyLogo"}) p.add(f, e.get(f));
            a.add(p);
        }
        JsonObject o = Backend.ok();
        o.add("projectList", a);
        return o;
    }

    /** Tutor comments on a student's platform or custom projects; a custom one scoring abilities sends them as comma lists. */
    static JsonObject comments(Request req, String kind) {
        long id = req.longParam("studentId", -1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : Backend.rows("studentComments"))
            if (c.get("studentId").getAsLong() == id && c.get("kind").getAsString().equals(kind)) mine.add(c);
        JsonArray a = new JsonArray();
        for (JsonObject c : Backend.page(mine, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            JsonObject o = new JsonObject();
            for (String f : new String[] {"avatar", "name", "company", "createtime", "content", "from"}) o.add(f, c.get(f));
            JsonArray abilities = new JsonArray();
            List<String> names = new ArrayList<>(), scores = new ArrayList<>(), ids = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("abilities")) {
                JsonObject s = e.getAsJsonObject(), x = new JsonObject();
                JsonObject tag = Backend.find("abilityTags", "id", s.get("abilityId"));
                x.add("abilityId", s.get("abilityId"));
                x.add("abilityName", tag.get("name"));
                x.add("score", s.get("score"));
                abilities.add(x);
                names.add(tag.get("name").getAsString());
                scores.add(s.get("score").getAsString());
                ids.add(s.get("abilityId").getAsString());
            }
            o.add("abilityList", abilities);
            int type = c.has("type") ? c.get("type").getAsInt() : 0;
            o.addProperty("type", type);
            boolean scored = type == 1 || type == 2;
            o.addProperty("abilitys", String.join(",", names));
            o.addProperty("problem", scored ? String.join(",", ids) : c.has("problem") ? c.get("problem").getAsString() : "");
            o.addProperty("answer", scored ? String.join(",", scores) : c.has("answer") ? c.get("answer").getAsString() : "");
            a.add(o);
        }
        JsonObject o = Backend.ok();
        o.add("comments", a);
        return o;
    }

    static JsonObject collected(long userId, long studentId) {
        for (JsonObject c : Backend.rows("userCollects"))
            if (c.get("userId").getAsLong() == userId && c.get("studentId").getAsLong() == studentId) return c;
        return null;
    }

    /** type 1 collect, 2 un-collect; stateCode 1 not logged in, 2 oneself, 3 already collected, 4 not collected. */
    static JsonObject collectUser(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        long studentId = req.longParam("userId", -1);
        if (studentId == req.user().get("studentId").getAsLong()) return Backend.fail(2);
        JsonObject c = collected(me, studentId);
        if (req.intParam("type", 1) == 1) {
            if (c != null || Backend.find("users", "studentId", studentId) == null) return Backend.fail(3);
            JsonObject row = new JsonObject();
            row.addProperty("userId", me);
            row.addProperty("studentId", studentId);
            Backend.table("userCollects").add(row);
        } else {
            if (c == null) return Backend.fail(4);
            Backend.table("userCollects").remove(c);
        }
        return Backend.ok();
    }

    // ---- project performance ----

    /** The logged-in student's evaluations on a project, each with its answer; stateCode 1 not logged in. */
    static JsonObject teacherEvaluation(Request req) {
        JsonObject me = req.user();
        if (me == null) return Backend.fail(1);
        long projectId = req.longParam("projectId", -1);
        JsonArray a = new JsonArray();
        for (JsonObject r : Backend.rows("teacherReviews")) {
            if (r.get("projectId").getAsLong() != projectId || r.get("studentId").getAsLong() != me.get("studentId").getAsLong()) continue;
            JsonObject o = new JsonObject();
            o.add("reviewsId", r.get("id"));
            for (String f : new String[] {"senderId", "senderName", "createTime", "content"}) o.add(f, r.get(f));
            JsonObject teacher = Backend.find("teachers", "id", r.get("senderId"));
            o.add("avator", teacher == null ? null : teacher.get("avatar"));
            o.addProperty("isAnswer", r.has("answer"));
            if (r.has("answer")) o.add("answerReviews", r.get("answer"));
            JsonArray abilities = new JsonArray();
            if (r.has("abilities")) for (JsonElement e : r.getAsJsonArray("abilities")) {
                JsonObject x = new JsonObject();
                x.add("abilityName", Backend.find("abilityTags", "id", e.getAsJsonObject().get("abilityId")).get("name"));
                x.add("score", e.getAsJsonObject().get("score"));
                abilities.add(x);
            }
            o.add("userAbility", abilities);
            a.add(o);
        }
        JsonObject o = Backend.ok();
        o.add("reviewsList", a);
        return o;
    }

    /** Stores the student's answer; stateCode 1 not logged in, 2 empty content, 3 no such evaluation of theirs, 4 already answered. */
    static JsonObject answerTeacherEvaluation(Request req) {
        JsonObject me = req.user();
        if (me == null) return Backend.fail(1);
        String content = req.param("content") == null ? "" : req.param("content").trim();
        if (content.isEmpty()) return Backend.fail(2);
        JsonObject r = Backend.find("teacherReviews", "id", req.longParam("reviewsId", -1));
        if (r == null || r.get("studentId").getAsLong() != me.get("studentId").getAsLong()) return Backend.fail(3);
        if (r.has("answer")) return Backend.fail(4);
        JsonObject answer = new JsonObject();
        answer.add("senderId", me.get("id"));
        answer.add("senderName", me.get("name"));
        answer.addProperty("reviewsId", r.get("id").getAsLong() * 1000);
        answer.addProperty("createTime", java.time.LocalDate.now().toString());
        answer.addProperty("isRead", false);
        answer.addProperty("content", content);
        r.add("answer", answer);
        return Backend.ok();
    }
}
