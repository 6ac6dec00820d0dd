package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** My page: what the user collected (companies, tutors, competitions, students) and the avatar upload. */
public final class MyPageApi {
    private MyPageApi() {}

    static void register() {
        Backend.on("student/studentServlet.do", "getCollectedCompanys",
                req -> collectedList(req, "company", "companies", "companyId", "companyList"));
        Backend.on("student/studentServlet.do", "getCollectedTeachers",
                req -> collectedList(req, "teacher", "teachers", "teacherId", "teacherList"));
        Backend.on("user/competitionServlet.do", "getCompetitions2_2_1", MyPageApi::competitions);
        Backend.on("user/findStudentServlet.do", "searchStudent2_2_1", MyPageApi::students);
        Backend.on("student/studentServlet.do", "uploadAvatar", MyPageApi::uploadAvatar);
    }

    /** Whether the user collected the row of that type. */
    static boolean collected(long userId, String type, long targetId) {
        for (JsonObject c : Backend.rows("collections"))
            if (c.get("userId").getAsLong() == userId && c.get("type").getAsString().equals(type)
                    && c.get("targetId").getAsLong() == targetId) return true;
        return false;
    }

    /** The session user's collected rows of one type, paged; stateCode 1 without a session. */
    static JsonObject collectedList(Request req, String type, String table, String idField, String listName) {
        Long userId = req.userId();
        if (userId == null) return Backend.fail(1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Backend.rows(table))
            if (collected(userId, type, r.get(idField).getAsLong())) out.add(r);
        JsonObject o = Backend.ok();
        o.add(listName, array(Backend.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
        return o;
    }

    /** Competitions, those collected by {@code collector} when it is given, with the session user's isCollected. */
    static JsonObject competitions(Request req) {
        long collector = req.longParam("collector", 0);
        Long userId = req.userId();
        if (collector > 0 && userId == null) return Backend.fail(1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Backend.rows("competitions")) {
            long id = r.get("competitionId").getAsLong();
            if (collector > 0 && !collected(collector, "competition", id)) continue;
            JsonObject c = r.deepCopy();
            c.addProperty("isCollected", userId != null && collected(userId, "competition", id));
            out.add(c);
        }
        JsonObject o = Backend.ok();
        o.add("competitions", array(Backend.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
        return o;
    }

    /** Students, those collected by {@code collectorId} when it is given. */
    static JsonObject students(Request req) {
        long collector = req.longParam("collectorId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : Backend.rows("users")) {
            if (u.get("userType").getAsInt() != 1) continue;
            long id = u.get("studentId").getAsLong();
            if (collector > 0 && !collected(collector, "student", id)) continue;
            JsonObject s = new JsonObject();
            s.addProperty("studentId", id);
            for (String f : new String[] {"avatar", "name", "schoolName", "grade", "major"})
                s.addProperty(f, u.has(f) ? u.get(f).getAsString() : "");
            int fans = 0;
            for (JsonObject c : Backend.rows("collections"))
                if (c.get("type").getAsString().equals("student") && c.get("targetId").getAsLong() == id) fans++;
            s.addProperty("attentionCount", fans);
            s.addProperty("clickCount", u.has("clickCount") ? u.get("clickCount").getAsInt() : 0);
            s.addProperty("remarkCount", u.has("remarkCount") ? u.get("remarkCount").getAsInt() : 0);
            s.add("abilitys", u.has("abilitys") ? u.get("abilitys") : new JsonArray());
            out.add(s);
        }
        JsonObject o = Backend.ok();
        o.add("students", array(Backend.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
        return o;
    }

    /** Stores the uploaded {@code avatar} file as the user's avatar: picUrl, picName; 1 not logged in, -1 no file, -2 over 2 MB. */
    static JsonObject uploadAvatar(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        Request.Upload f = req.file("avatar");
        if (f == null || f.bytes.length == 0) return Backend.fail(-1);
        if (f.bytes.length > 2 * 1024 * 1024) return Backend.fail(-2);
        String name = "avatar" + u.get("id").getAsLong() + "_" + System.currentTimeMillis() + ".png";
        JsonObject file = new JsonObject();
        file.addProperty("picName", name);
        file.addProperty("userId", u.get("id").getAsLong());
        file.addProperty("size", f.bytes.length);
        Backend.insert("uploads", file);
        String url = System.getProperty("sbfc.server") + "/shibufangcao/upload/" + name;
        u.addProperty("avatar", url);
        JsonObject o = Backend.ok();
        o.addProperty("msg", "上传成功");
        o.addProperty("picUrl", url);
        o.addProperty("picName", name);
        return o;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}
