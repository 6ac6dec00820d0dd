package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Part of the server stand-in. My page: what the user collected (rows' "collectors", also read by CompetitionApi's collector filter) and the avatar upload. */
public final class MyPageApi {
    private MyPageApi() {}

    static void register() {
        Backend.on("student/studentServlet.do", "getCollectedCompanys", MyPageApi::collectedCompanys);
        Backend.on("student/studentServlet.do", "getCollectedTeachers", MyPageApi::collectedTeachers);
        Backend.on("student/studentServlet.do", "uploadAvatar", MyPageApi::uploadAvatar);
    }

    /** Whether the row's "collectors" holds the user. */
    static boolean collected(JsonObject row, Long userId) {
        if (userId == null || !row.has("collectors")) return false;
        for (JsonElement e : row.getAsJsonArray("collectors")) if (e.getAsLong() == userId) return true;
        return false;
    }

    /** The rows of a table the session user collected, or null without a session. */
    static List<JsonObject> collectedRows(Request req, String table) {
        Long userId = req.userId();
        if (userId == null) return null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Backend.rows(table)) if (collected(r, userId)) out.add(r);
        return Backend.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
    }

    /** companyList[]{companyId, companyName, logo, Slogan, banner}; stateCode 1 without a session. */
    static JsonObject collectedCompanys(Request req) {
        List<JsonObject> rows = collectedRows(req, "companies");
        if (rows == null) return Backend.fail(1);
        JsonArray list = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject o = new JsonObject();
            o.add("companyId", c.get("id"));
            o.add("companyName", c.get("companyName"));
            o.add("logo", c.get("logo"));
            o.add("Slogan", c.get("slogan"));
            o.add("banner", c.get("banner"));
            list.add(o);
        }
        JsonObject o = Backend.ok();
        o.add("companyList", list);
        return o;
    }

    /** teacherList[]{teacherId, teacherName, avatar, workUnit, note, professionaltitles, projectCount, tag[]}. */
    static JsonObject collectedTeachers(Request req) {
        List<JsonObject> rows = collectedRows(req, "teachers");
        if (rows == null) return Backend.fail(1);
        JsonArray list = new JsonArray();
        for (JsonObject t : rows) {
            JsonObject o = new JsonObject();
            o.add("teacherId", t.get("id"));
            for (String f : new String[] {"teacherName", "avatar", "workUnit", "note", "professionaltitles"}) o.add(f, t.get(f));
            int projects = 0;
            for (JsonObject p : Backend.rows("projects"))
                if (p.has("teacherIds") && p.getAsJsonArray("teacherIds").contains(t.get("id"))) projects++;
            o.addProperty("projectCount", projects);
            o.add("tag", t.has("tags") ? t.get("tags") : new JsonArray());
            list.add(o);
        }
        JsonObject o = Backend.ok();
        o.add("teacherList", list);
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
        Backend.keep(file, f.bytes);
        Backend.insert("uploads", file);
        String url = System.getProperty("sbfc.server") + "/shibufangcao/upload/" + name;
        u.addProperty("avatar", url);
        JsonObject o = Backend.ok();
        o.addProperty("msg", "上传成功");
        o.addProperty("picUrl", url);
        o.addProperty("picName", name);
        return o;
    }
}
