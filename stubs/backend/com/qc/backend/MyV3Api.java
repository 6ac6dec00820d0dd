package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the server stand-in. My page (v3): a user's zone, personal data, competition experience, score report, fans and attention. */
public final class MyV3Api {
    static final String[] PHASES = {"", "即将开始", "报名中", "已截止报名", "竞赛中", "已结束"};

    private MyV3Api() {}

    static void register() {
        Backend.on("user/studentServlet.do", "getUserZoneInfo3_0_1", MyV3Api::zoneInfo);
        Backend.on("student/studentResumeServlet.do", "getResumeInfo3_0_1", MyV3Api::personalData);
        Backend.on("student/studentResumeServlet.do", "addResumeInfo3_0_1", MyV3Api::savePersonalData);
        Backend.on(CompetitionApi.USER, "getCompeExperience3_0_1", MyV3Api::compeExperience);
        Backend.on("user/scoreServlet.do", "getUserScoreReport3_4_1", MyV3Api::scoreReport);
        Backend.on("user/userCollectServlet.do", "getUserList3_0_1", MyV3Api::userList);
    }

    static String schoolName(JsonObject u) {
        JsonObject s = Backend.find("schools", "id", u.get("schoolId"));
        return s == null ? "" : s.get("schoolName").getAsString();
    }

    static String majorName(JsonObject u) {
        JsonObject m = Backend.find("majors", "id", StudentsApi.field(u, "majorId"));
        return m == null ? "" : m.get("majorName").getAsString();
    }

    static String text(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsString() : "";
    }

    /** name, avatar, school, major, introduction; counts of followed users, fans and shows; whether the session user follows. */
    static JsonObject zoneInfo(Request req) {
        JsonObject u = Backend.find("users", "id", req.param("userId"));
        if (u == null) return Backend.fail(1);
        long studentId = u.get("studentId").getAsLong();
        JsonObject o = Backend.ok();
        for (String f : new String[] {"name", "avatar"}) o.add(f, u.get(f));
        o.addProperty("school", schoolName(u));
        o.addProperty("major", majorName(u));
        o.addProperty("introduction", text(u, "introduction"));
        o.addProperty("collectCount", StudentsApi.count("userCollects", "userId", u.get("id").getAsLong()));
        o.addProperty("fansCount", StudentsApi.count("userCollects", "studentId", studentId));
        o.addProperty("showNum", StudentsApi.count("shows", "userId", u.get("id").getAsLong()));
        o.addProperty("isAttention", req.userId() != null && StudentsApi.collected(req.userId(), studentId) != null);
        return o;
    }

    /** The session user's data; stateCode 1 without a session. */
    static JsonObject personalData(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        JsonObject r = StudentsApi.resume(u.get("studentId").getAsLong());
        JsonObject o = Backend.ok();
        for (String f : new String[] {"name", "avatar"}) o.add(f, u.get(f));
        o.addProperty("school", schoolName(u));
        o.addProperty("major", majorName(u));
        o.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
        o.addProperty("cityName", text(u, "cityName"));
        o.addProperty("introduction", text(u, "introduction"));
        o.addProperty("grade", text(r, "grade"));
        return o;
    }

    /** Saves name, sex, school, major, cityName, grade, introduction; stateCode 1 no session, 2 unknown school or major, 3 empty name. */
    static JsonObject savePersonalData(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        JsonObject school = Backend.find("schools", "schoolName", req.param("school"));
        JsonObject major = Backend.find("majors", "majorName", req.param("major"));
        if (school == null || major == null) return Backend.fail(2);
        String name = req.param("name");
        if (name == null || name.trim().isEmpty()) return Backend.fail(3);
        u.addProperty("name", name.trim());
        u.add("schoolId", school.get("id"));
        u.addProperty("sex", req.intParam("sex", 0));
        u.addProperty("cityName", req.param("cityName"));
        u.addProperty("introduction", req.param("introduction"));
        long studentId = u.get("studentId").getAsLong();
        JsonObject r = Backend.find("resumes", "studentId", studentId);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("studentId", studentId);
            Backend.table("resumes").add(r);
        }
        r.add("majorId", major.get("id"));
        r.addProperty("grade", req.param("grade"));
        return Backend.ok();
    }

    /** competitions[competitionId, compeName, createTime, compePhase, compePicture, showPics] the user joined, newest first. */
    static JsonObject compeExperience(Request req) {
        long userId = req.longParam("userId", -1);
        List<JsonObject> joins = new ArrayList<>();
        for (JsonObject j : Backend.rows("compeJoins")) if (j.get("userId").getAsLong() == userId) joins.add(0, j);
        JsonArray out = new JsonArray();
        for (JsonObject j : Backend.page(joins, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            JsonObject c = Backend.find("competitions", "id", j.get("competitionId"));
            JsonObject o = new JsonObject();
            o.add("competitionId", c.get("id"));
            o.add("compeName", c.get("compeName"));
            o.addProperty("createTime", text(j, "createTime"));
            o.addProperty("compePhase", PHASES[CompetitionApi.status(c)]);
            o.addProperty("compePicture", CompetitionApi.picture(req, c.get("compePicture").getAsString()));
            o.add("showPics", j.has("showPics") ? j.get("showPics") : new JsonArray());
            out.add(o);
        }
        JsonObject o = Backend.ok();
        o.add("competitions", out);
        return o;
    }

    /** The user's scores summed by competition category: scoreList[compeCategoryId, compeCategory, score], compeScoreSum. */
    static JsonObject scoreReport(Request req) {
        long userId = req.longParam("userId", -1);
        Map<Integer, Double> byCategory = new LinkedHashMap<>();
        double sum = 0;
        for (JsonObject s : Backend.rows("compeScores")) {
            if (s.get("userId").getAsLong() != userId) continue;
            int category = Backend.find("competitions", "id", s.get("competitionId")).get("compeCategory").getAsInt();
            byCategory.merge(category, s.get("score").getAsDouble(), Double::sum);
            sum += s.get("score").getAsDouble();
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Double> e : byCategory.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("compeCategoryId", e.getKey());
            o.add("compeCategory", Backend.find("categories", "categoryId", e.getKey()).get("categoryName"));
            o.addProperty("score", String.valueOf(e.getValue().intValue()));
            list.add(o);
        }
        JsonObject o = Backend.ok();
        o.addProperty("compeScoreSum", String.valueOf((int) sum));
        o.add("scoreList", list);
        return o;
    }

    /** type 0: users the user follows; 1: the user's fans; 2: users the user voted for. users[userId, avatar, name, school, major]. */
    static JsonObject userList(Request req) {
        JsonObject me = Backend.find("users", "id", req.param("userId"));
        if (me == null) return Backend.fail(1);
        int type = req.intParam("type", 0);
        List<JsonObject> users = new ArrayList<>();
        String table = type == 2 ? "compeVotes" : "userCollects";
        for (JsonObject r : Backend.rows(table)) {
            JsonObject u = type == 0 ? Backend.find("users", "studentId", r.get("studentId"))
                    : type == 1 ? (r.get("studentId").getAsLong() == me.get("studentId").getAsLong() ? Backend.find("users", "id", r.get("userId")) : null)
                    : Backend.find("users", "id", r.get("votedUserId"));
            boolean mine = type == 1 || r.get("userId").getAsLong() == me.get("id").getAsLong();
            if (u != null && mine && !users.contains(u)) users.add(u);
        }
        JsonArray out = new JsonArray();
        for (JsonObject u : users) {
            JsonObject o = new JsonObject();
            o.add("userId", u.get("id"));
            for (String f : new String[] {"name", "avatar"}) o.add(f, u.get(f));
            o.addProperty("school", schoolName(u));
            o.addProperty("major", majorName(u));
            out.add(o);
        }
        JsonObject o = Backend.ok();
        o.add("users", out);
        return o;
    }
}
