package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Part of the server stand-in. Messages and evaluations: my sign-ups (projects' "joiners", "admitted", "rejected"), invitations, projects to evaluate, tutor reviews; evaluations, company impressions (companies' "impressions"), topics, student show comments. */
public final class MessagesApi {
    static final String USER_PROJECT = "user/userProjectServlet.do";
    static final String STU_PROJECT = "student/stuProjectServlet.do";

    private MessagesApi() {}

    static void register() {
        Backend.on(USER_PROJECT, "getProjectInfoList2_2_1", MessagesApi::projectInfoList);
        Backend.on(STU_PROJECT, "getTeaEvaluateProjectList", MessagesApi::teacherEvaluatedProjects);
        Backend.on("user/tagServlet.do", "getProjectTags2_2_1", req -> {
            JsonObject o = Backend.ok();
            JsonArray a = new JsonArray();
            for (JsonObject t : Backend.rows("projectTags")) a.add(tag(t));
            o.add("projectTagList", a);
            return o;
        });
        Backend.on(USER_PROJECT, "getProjectComment2_2_1", MessagesApi::projectComment);
        Backend.on(USER_PROJECT, "commentProject2_2_1", MessagesApi::commentProject);
        Backend.on("user/companyServlet.do", "getCompanyImpressTags2_2_1", MessagesApi::impressTags);
        Backend.on("user/companyImpressServlet.do", "addOrCancelImpressTag2_2_1", MessagesApi::addOrCancelImpressTag);
        Backend.on("student/projectServlet.do", "getTopicList", req -> {
            JsonObject o = Backend.ok();
            JsonArray a = new JsonArray();
            for (JsonObject t : Backend.page(Backend.rows("topics"), req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                JsonObject i = t.deepCopy();
                i.addProperty("topicId", t.get("id").getAsString());
                a.add(i);
            }
            o.add("topicList", a);
            return o;
        });
        Backend.on(STU_PROJECT, "commentStuShow", MessagesApi::commentStuShow);
    }

    /** type 1 my sign-ups, 2 projects I was admitted to (to evaluate), 3 invitations to me; stateCode 1 not logged in. */
    static JsonObject projectInfoList(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        int type = req.intParam("type", 1);
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> rows = type == 3 ? Backend.rows("invitations") : Backend.rows("projects");
        for (JsonObject r : rows) {
            JsonObject p = type == 3 ? Backend.find("projects", "id", r.get("projectId").getAsLong()) : r;
            if (p == null || type == 3 && r.get("userId").getAsLong() != me
                    || type == 1 && !has(p, "joiners", me) || type == 2 && !has(p, "admitted", me)) continue;
            JsonObject i = projectItem(p);
            i.addProperty("joinStatus", has(p, "admitted", me) ? 2 : has(p, "rejected", me) ? 3 : has(p, "joiners", me) ? 1 : 0);
            i.addProperty("isJoin", has(p, "joiners", me));
            i.addProperty("isEvaluated", comment(me, p.get("id").getAsLong()) != null);
            if (type == 3) {
                i.add("inviter", r.get("inviter"));
                i.add("invitedContent", r.get("invitedContent"));
            }
            items.add(i);
        }
        JsonObject o = Backend.ok();
        JsonArray a = new JsonArray();
        for (JsonObject i : Backend.page(items, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) a.add(i);
        o.add("projects", a);
        return o;
    }

    /** The projects on which a tutor reviewed me. */
    static JsonObject teacherEvaluatedProjects(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        List<JsonObject> items = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (JsonObject r : Backend.rows("teacherReviews")) {
            long pid = r.get("projectId").getAsLong();
            JsonObject p = Backend.find("projects", "id", pid);
            if (r.get("studentId").getAsLong() != me || p == null || seen.contains(pid)) continue;
            seen.add(pid);
            JsonObject i = new JsonObject();
            i.addProperty("projectId", pid);
            i.add("projectName", p.get("proName"));
            i.add("address", p.get("proAddress"));
            i.add("createTime", p.get("proCreateTime"));
            i.add("clickCount", p.get("proClickCount"));
            i.add("status", p.get("proStatus"));
            i.add("companyLogo", company(p).get("logo"));
            items.add(i);
        }
        JsonObject o = Backend.ok();
        JsonArray a = new JsonArray();
        for (JsonObject i : Backend.page(items, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) a.add(i);
        o.add("projectList", a);
        return o;
    }

    /** My evaluation of a project: comment and the scored tags; stateCode 1 not logged in, 2 not evaluated. */
    static JsonObject projectComment(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        JsonObject c = comment(me, req.longParam("projectId", -1));
        if (c == null) return Backend.fail(2);
        JsonObject o = Backend.ok();
        o.add("comment", c.get("content"));
        JsonArray a = new JsonArray();
        for (var e : c.getAsJsonArray("tags")) {
            JsonObject t = tag(Backend.find("projectTags", "id", e.getAsJsonObject().get("tagId").getAsLong()));
            t.add("score", e.getAsJsonObject().get("score"));
            a.add(t);
        }
        o.add("projectTags", a);
        return o;
    }

    /** stateCode 1 not logged in, 2 empty content, 3 already evaluated. */
    static JsonObject commentProject(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) return Backend.fail(2);
        long pid = req.longParam("projectId", -1);
        if (comment(me, pid) != null) return Backend.fail(3);
        JsonObject c = new JsonObject();
        c.addProperty("userId", me);
        c.addProperty("projectId", pid);
        c.addProperty("type", req.intParam("type", 1));
        c.addProperty("content", content.trim());
        JsonArray tags = new JsonArray();
        List<String> ids = req.params("tagId"), scores = req.params("score");
        for (int i = 0; i < ids.size() && i < scores.size(); i++) {
            JsonObject t = new JsonObject();
            t.addProperty("tagId", Long.parseLong(ids.get(i)));
            t.addProperty("score", Double.parseDouble(scores.get(i)));
            tags.add(t);
        }
        c.add("tags", tags);
        Backend.insert("projectComments", c);
        return Backend.ok();
    }

    /** The company's impression tags (its row's "impressions"), with their counts and whether I gave each. */
    static JsonObject impressTags(Request req) {
        JsonObject c = Backend.find("companies", "id", req.longParam("companyId", -1));
        if (c == null) return Backend.fail(2);
        Long me = req.userId();
        JsonObject o = Backend.ok();
        JsonArray a = new JsonArray();
        for (var e : c.getAsJsonArray("impressions")) {
            JsonObject t = e.getAsJsonObject(), i = new JsonObject();
            i.add("tagId", t.get("tagId"));
            i.add("tagName", t.get("tagName"));
            i.addProperty("count", t.getAsJsonArray("users").size());
            i.addProperty("isImpress", me != null && has(t, "users", me));
            a.add(i);
        }
        o.add("impressTags", a);
        return o;
    }

    /** type 1 adds my impression, 2 cancels it; answers the tag's new count. stateCode 1 not logged in, 2 no such company or tag. */
    static JsonObject addOrCancelImpressTag(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        JsonObject c = Backend.find("companies", "id", req.longParam("companyId", -1));
        if (c == null) return Backend.fail(2);
        for (var e : c.getAsJsonArray("impressions")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("tagId").getAsLong() != req.longParam("tagId", -1)) continue;
            JsonArray users = t.getAsJsonArray("users");
            users.remove(new com.google.gson.JsonPrimitive(me));
            if (req.intParam("type", 1) == 1) users.add(me);
            JsonObject o = Backend.ok();
            o.addProperty("count", users.size());
            return o;
        }
        return Backend.fail(2);
    }

    /** stateCode 1 not logged in, 2 empty content, 3 no such student. */
    static JsonObject commentStuShow(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) return Backend.fail(2);
        long studentId = req.longParam("studentId", -1);
        if (Backend.find("users", "studentId", studentId) == null) return Backend.fail(3);
        JsonObject c = new JsonObject();
        c.addProperty("studentId", studentId);
        c.addProperty("reviewerId", me);
        c.addProperty("content", content.trim());
        c.addProperty("createTime", System.currentTimeMillis());
        Backend.insert("stuShowComments", c);
        return Backend.ok();
    }

    // ---- helpers ----

    static JsonObject projectItem(JsonObject p) {
        JsonObject i = new JsonObject();
        i.addProperty("projectId", p.get("id").getAsLong());
        for (String f : new String[] {"proName", "proCreateTime", "companyId", "proAddress", "proIntroduction", "proStatus", "proTypeName", "proClickCount", "type"})
            i.add(f, p.get(f));
        i.add("companyLogo", company(p).get("logo"));
        return i;
    }

    static JsonObject company(JsonObject p) {
        JsonObject c = Backend.find("companies", "id", p.get("companyId").getAsLong());
        return c == null ? new JsonObject() : c;
    }

    static boolean has(JsonObject row, String field, long id) {
        if (!row.has(field)) return false;
        for (var e : row.getAsJsonArray(field)) if (e.getAsLong() == id) return true;
        return false;
    }

    static JsonObject comment(long userId, long projectId) {
        for (JsonObject c : Backend.rows("projectComments"))
            if (c.get("userId").getAsLong() == userId && c.get("projectId").getAsLong() == projectId) return c;
        return null;
    }

    static JsonObject tag(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("tagId", t.get("id").getAsLong());
        o.add("tagName", t.get("tagName"));
        return o;
    }
}
