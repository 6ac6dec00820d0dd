package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in. Project (activity), practice job (employ), company/publisher and tutor pages: details, lists,
 * collect, join and consult. Data: projects, employs, companies, teachers (each row's "collectors"
 * and "joiners" hold user ids) and consults.
 */
public final class DetailsApi {
    private DetailsApi() {}

    static void register() {
        Backend.on("user/projectServlet.do", "getProjectDetail2_2_1", DetailsApi::projectDetail);
        Backend.on("user/employServlet.do", "getEmployDetail2_2_1", DetailsApi::employDetail);
        Backend.on("user/projectServlet.do", "getProjectList2_2_1", DetailsApi::projectList);
        Backend.on("user/employServlet.do", "getEmployList2_2_1", DetailsApi::employList);
        Backend.on("user/userProjectServlet.do", "collectOrNotProject2_2_1",
                req -> toggle2(req, req.intParam("proType", 1) == 2 ? "employs" : "projects", req.longParam("proId", -1)));
        Backend.on("user/userCollectCompany.do", "collectCompany2_2_1", req -> toggle2(req, "companies", req.longParam("companyId", -1)));
        Backend.on("student/studentServlet.do", "collectCompany", req -> toggle(req, "companies", req.longParam("companyId", -1)));
        Backend.on("student/studentServlet.do", "collectTeacher", req -> toggle(req, "teachers", req.longParam("teacherId", -1)));
        Backend.on("user/userProjectServlet.do", "joinProject2_2_1", req -> join(req, "projects", req.longParam("projectId", -1)));
        Backend.on("student/employServlet.do", "joinEmploy2_2_1", req -> join(req, "employs", req.longParam("employId", -1)));
        Backend.on("user/projectServlet.do", "getProjectConsults2_2_1", DetailsApi::consults);
        Backend.on("user/projectConsult.do", "submitConsult2_2_1", DetailsApi::submitConsult);
        Backend.on("user/companyServlet.do", "getCompanyDetail2_2_1", DetailsApi::publisherDetail);
        Backend.on("student/companyServlet.do", "getCompanyDetail", DetailsApi::companyDetail);
        Backend.on("student/companyServlet.do", "getRecommendCompanys", DetailsApi::recommendCompanys);
        Backend.on("student/teacherServlet.do", "getTeacherDetail", DetailsApi::teacherDetail);
    }

    // ---- helpers ----

    static boolean has(JsonObject row, String list, Long userId) {
        if (userId == null || !row.has(list)) return false;
        for (JsonElement e : row.getAsJsonArray(list)) if (e.getAsLong() == userId) return true;
        return false;
    }

    static int count(JsonObject row, String list) { return row.has(list) ? row.getAsJsonArray(list).size() : 0; }

    static void remove(JsonObject row, String list, long userId) {
        JsonArray a = row.getAsJsonArray(list);
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsLong() == userId) a.remove(i);
    }

    static void add(JsonObject row, String list, long userId) {
        if (!row.has(list)) row.add(list, new JsonArray());
        row.getAsJsonArray(list).add(userId);
    }

    /** The row's plain fields (no arrays), without the given internal ones. */
    static JsonObject plain(JsonObject row, String... skip) {
        JsonObject o = new JsonObject();
        outer:
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            for (String s : skip) if (s.equals(e.getKey())) continue outer;
            if (e.getValue().isJsonPrimitive()) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    static List<JsonObject> where(String table, String field, long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Backend.rows(table)) if (value <= 0 || (r.has(field) && r.get(field).getAsLong() == value)) out.add(r);
        return out;
    }

    static JsonObject company(JsonObject row) {
        JsonObject c = row.has("companyId") ? Backend.find("companies", "id", row.get("companyId").getAsLong()) : null;
        return c == null ? new JsonObject() : c;
    }

    static String str(JsonObject row, String field) { return row.has(field) ? row.get(field).getAsString() : ""; }

    static void bump(JsonObject row, String field) { row.addProperty(field, row.has(field) ? row.get(field).getAsInt() + 1 : 1); }

    // ---- projects and employs ----

    static JsonObject projectSummary(JsonObject p, Long user) {
        JsonObject o = plain(p, "id", "companyId", "publisherType", "publisherId", "bonus", "proLatitude", "proLongitude");
        o.addProperty("projectId", p.get("id").getAsLong());
        o.addProperty("companyLogo", str(company(p), "logo"));
        o.addProperty("proJoinCount", count(p, "joiners"));
        o.addProperty("isJoin", has(p, "joiners", user));
        o.addProperty("isCollected", has(p, "collectors", user));
        return o;
    }

    static JsonObject employSummary(JsonObject e, Long user) {
        JsonObject o = plain(e, "id", "companyId", "publisherType", "publisherId", "empType", "empLatitude", "empLongitude");
        o.addProperty("employId", e.get("id").getAsLong());
        o.addProperty("companyLogo", str(company(e), "logo"));
        o.addProperty("empJoinCount", count(e, "joiners"));
        o.addProperty("isJoin", has(e, "joiners", user));
        o.addProperty("isCollected", has(e, "collectors", user));
        return o;
    }

    static JsonObject projectDetail(Request req) {
        JsonObject p = Backend.find("projects", "id", req.longParam("projectId", -1));
        if (p == null) return Backend.fail(2);
        bump(p, "proClickCount");
        JsonObject o = projectSummary(p, req.userId());
        o.addProperty("return", true);
        o.addProperty("companyName", str(company(p), "companyName"));
        for (String f : new String[] {"publisherType", "publisherId", "proLatitude", "proLongitude"}) o.add(f, p.get(f));
        o.add("jobs", p.has("jobs") ? p.get("jobs") : new JsonArray());
        JsonArray teachers = new JsonArray();
        if (p.has("teacherIds")) for (JsonElement id : p.getAsJsonArray("teacherIds")) {
            JsonObject t = Backend.find("teachers", "id", id.getAsLong());
            if (t == null) continue;
            JsonObject tb = new JsonObject();
            tb.addProperty("teacherId", id.getAsLong());
            tb.add("teaName", t.get("teacherName"));
            tb.add("teaAvatar", t.get("avatar"));
            teachers.add(tb);
        }
        o.add("teachers", teachers);
        return o;
    }

    static JsonObject employDetail(Request req) {
        JsonObject e = Backend.find("employs", "id", req.longParam("employId", -1));
        if (e == null) return Backend.fail(2);
        bump(e, "empClickCount");
        JsonObject o = employSummary(e, req.userId());
        o.addProperty("return", true);
        o.addProperty("companyName", str(company(e), "companyName"));
        for (String f : new String[] {"publisherType", "publisherId", "empLatitude", "empLongitude"}) o.add(f, e.get(f));
        return o;
    }

    /** Projects (newest first), filtered by companyId, proType (1 activity, 2 practice), typeId and search when given. */
    static JsonObject projectList(Request req) {
        JsonArray out = new JsonArray();
        String search = req.param("search");
        long typeId = req.longParam("typeId", -1);
        int proType = req.intParam("proType", -1);
        List<JsonObject> all = where("projects", "companyId", req.longParam("companyId", -1));
        java.util.Collections.reverse(all);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : all)
            if ((typeId <= 0 || p.has("typeId") && p.get("typeId").getAsLong() == typeId) && (proType <= 0 || p.get("type").getAsInt() == proType)
                    && (search == null || str(p, "proName").contains(search))) hits.add(p);
        for (JsonObject p : Backend.page(hits, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) out.add(projectSummary(p, req.userId()));
        JsonObject o = Backend.ok();
        o.add("projects", out);
        return o;
    }

    /** Internships (empType 2) or part-time jobs (3), newest first, filtered by companyId and search when given. */
    static JsonObject employList(Request req) {
        JsonArray out = new JsonArray();
        String search = req.param("search");
        int empType = req.intParam("empType", -1);
        List<JsonObject> all = where("employs", "companyId", req.longParam("companyId", -1));
        java.util.Collections.reverse(all);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject e : all)
            if ((empType <= 0 || e.get("empType").getAsInt() == empType) && (search == null || str(e, "empName").contains(search))) hits.add(e);
        for (JsonObject e : Backend.page(hits, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) out.add(employSummary(e, req.userId()));
        JsonObject o = Backend.ok();
        o.add("employs", out);
        return o;
    }

    /** type 1 collect / 2 cancel. return true on success; else stateCode 1 not logged in, 2 already collected, 3 not collected, 4 no such row. */
    static JsonObject toggle(Request req, String table, long id) {
        Long user = req.userId();
        if (user == null) return Backend.fail(1);
        JsonObject row = Backend.find(table, "id", id);
        if (row == null) return Backend.fail(4);
        boolean in = has(row, "collectors", user);
        if (req.intParam("type", 1) == 1) {
            if (in) return Backend.fail(2);
            add(row, "collectors", user);
        } else {
            if (!in) return Backend.fail(3);
            remove(row, "collectors", user);
        }
        return Backend.ok();
    }

    /** The 2_2_1 form: not logged in is return false; otherwise return true with stateCode 0 (changed), 2 or 3. */
    static JsonObject toggle2(Request req, String table, long id) {
        JsonObject o = toggle(req, table, id);
        int code = o.get("stateCode").getAsInt();
        return code == 1 ? o : Backend.answer(code != 4, code);
    }

    /** return true on success; else stateCode 1 not logged in, 2 already joined, 3 student not verified, 4 not open for sign-up, 5 no such posting (or job). */
    static JsonObject join(Request req, String table, long id) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        JsonObject row = Backend.find(table, "id", id);
        if (row == null) return Backend.fail(5);
        String jobId = req.param("jobId");
        if (jobId != null) {
            boolean found = false;
            if (row.has("jobs")) for (JsonElement j : row.getAsJsonArray("jobs")) found |= j.getAsJsonObject().get("jobId").getAsString().equals(jobId);
            if (!found) return Backend.fail(5);
        }
        long user = u.get("id").getAsLong();
        if (has(row, "joiners", user)) return Backend.fail(2);
        if (u.has("isReg") && !u.get("isReg").getAsBoolean()) return Backend.fail(3);
        if ((row.has("proStatus") ? row.get("proStatus") : row.get("empStatus")).getAsInt() != 2) return Backend.fail(4);
        add(row, "joiners", user);
        return Backend.ok();
    }

    // ---- consults ----

    static JsonObject consults(Request req) {
        long projectId = req.longParam("projectId", -1);
        int type = req.intParam("type", 1);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : Backend.rows("consults"))
            if (c.get("projectId").getAsLong() == projectId && c.get("type").getAsInt() == type) hits.add(0, c);
        JsonArray out = new JsonArray();
        for (JsonObject c : Backend.page(hits, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            JsonObject m = plain(c, "id", "projectId", "type");
            JsonObject sender = Backend.find("users", "id", c.get("senderId").getAsLong());
            m.addProperty("messageId", c.get("id").getAsLong());
            m.addProperty("senderName", sender == null ? "" : str(sender, "name"));
            m.addProperty("avatar", sender == null ? "" : str(sender, "avatar"));
            if (!m.has("answerMessage")) m.addProperty("answerMessage", "");
            out.add(m);
        }
        JsonObject o = Backend.ok();
        o.add("msgList", out);
        return o;
    }

    /** stateCode 1 not logged in, 2 empty content, 3 no such project/employ. */
    static JsonObject submitConsult(Request req) {
        Long user = req.userId();
        if (user == null) return Backend.fail(1);
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) return Backend.fail(2);
        int type = req.intParam("type", 1);
        long projectId = req.longParam("projectId", -1);
        if (Backend.find(type == 2 ? "employs" : "projects", "id", projectId) == null) return Backend.fail(3);
        JsonObject c = new JsonObject();
        c.addProperty("projectId", projectId);
        c.addProperty("type", type);
        c.addProperty("senderId", user);
        c.addProperty("content", content.trim());
        c.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        Backend.insert("consults", c);
        return Backend.ok();
    }

    // ---- companies and tutors ----

    /** Publisher space: profile, average rating per tag, impression labels. */
    static JsonObject publisherDetail(Request req) {
        JsonObject c = Backend.find("companies", "id", req.longParam("companyId", -1));
        if (c == null) return Backend.fail(2);
        Long user = req.userId();
        JsonObject o = plain(c, "id");
        o.addProperty("return", true);
        o.addProperty("companyId", c.get("id").getAsLong());
        o.addProperty("fansCount", count(c, "collectors"));
        o.addProperty("isCollected", has(c, "collectors", user));
        o.addProperty("offerCount", where("employs", "companyId", c.get("id").getAsLong()).size());
        JsonArray evaluate = new JsonArray();
        if (c.has("ratings")) for (JsonElement e : c.getAsJsonArray("ratings")) {
            JsonObject r = e.getAsJsonObject(), t = new JsonObject();
            double sum = 0;
            JsonArray scores = r.getAsJsonArray("scores");
            for (JsonElement s : scores) sum += s.getAsDouble();
            t.add("tagId", r.get("tagId"));
            t.add("tagName", r.get("tagName"));
            t.addProperty("score", scores.size() == 0 ? 0 : Math.round(sum / scores.size() * 10) / 10.0);
            evaluate.add(t);
        }
        o.add("evaluateTags", evaluate);
        JsonArray impress = new JsonArray();
        if (c.has("impressions")) for (JsonElement e : c.getAsJsonArray("impressions")) {
            JsonObject r = e.getAsJsonObject(), t = new JsonObject();
            t.add("tagId", r.get("tagId"));
            t.add("tagName", r.get("tagName"));
            t.addProperty("count", count(r, "users"));
            t.addProperty("isImpress", has(r, "users", user));
            impress.add(t);
        }
        o.add("impressTags", impress);
        return o;
    }

    static JsonObject projectItem(JsonObject p) {
        JsonObject i = new JsonObject();
        i.addProperty("projectId", p.get("id").getAsString());
        i.add("projectName", p.get("proName"));
        i.add("createTime", p.get("proCreateTime"));
        i.add("address", p.get("proAddress"));
        i.add("status", p.get("proStatus"));
        i.addProperty("clickCount", p.get("proClickCount").getAsString());
        i.addProperty("companyLogo", str(company(p), "logo"));
        i.addProperty("typeLogo", str(p, "typeLogo"));
        i.addProperty("term", p.has("term") ? p.get("term").getAsInt() : 0);
        return i;
    }

    /** Company page (企业秀): profile, totals over its projects, and the project list. */
    static JsonObject companyDetail(Request req) {
        JsonObject c = Backend.find("companies", "id", req.longParam("companyId", -1));
        if (c == null) return Backend.fail(2);
        JsonObject o = publisherDetail(req);
        int joinCount = 0;
        double bonus = 0;
        JsonArray list = new JsonArray();
        for (JsonObject p : where("projects", "companyId", c.get("id").getAsLong())) {
            joinCount += count(p, "joiners");
            bonus += p.has("bonus") ? p.get("bonus").getAsDouble() : 0;
            list.add(projectItem(p));
        }
        o.addProperty("joinCount", joinCount);
        o.addProperty("bonusCount", bonus);
        o.add("projectList", list);
        return o;
    }

    static JsonObject recommendCompanys(Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Backend.rows("companies")) {
            JsonObject i = plain(c, "id", "introduction", "address", "sort", "type", "workerCount", "companyBgPic");
            i.addProperty("companyId", c.get("id").getAsLong());
            i.add("Slogan", c.get("slogan"));
            out.add(i);
        }
        JsonObject o = Backend.ok();
        o.add("companyList", out);
        return o;
    }

    /** Tutor page: profile, publications and the projects the tutor guides. */
    static JsonObject teacherDetail(Request req) {
        JsonObject t = Backend.find("teachers", "id", req.longParam("teacherId", -1));
        if (t == null) return Backend.fail(2);
        long id = t.get("id").getAsLong();
        JsonObject o = plain(t, "id");
        o.addProperty("return", true);
        o.addProperty("teacherId", id);
        o.addProperty("isCollected", has(t, "collectors", req.userId()));
        o.add("publicationList", t.has("publications") ? t.get("publications") : new JsonArray());
        JsonArray list = new JsonArray();
        for (JsonObject p : Backend.rows("projects")) {
            boolean guides = false;
            if (p.has("teacherIds")) for (JsonElement e : p.getAsJsonArray("teacherIds")) guides |= e.getAsLong() == id;
            if (guides) list.add(projectItem(p));
        }
        o.addProperty("projectCount", list.size());
        o.add("projectList", list);
        return o;
    }
}
