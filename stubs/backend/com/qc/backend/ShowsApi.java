package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the server stand-in. Student shows (秀): lists, the show home header, topics, and praise / collect / comment / delete.
 * Tables: shows, showTopics, showHomes (per-user department, background; the school is the user's), showPraises,
 * showCollects, showComments.
 */
public final class ShowsApi {
    static final String PS_SHOW = "user/psShowServlet.do";
    static final String USER = "user/userServlet.do";

    private ShowsApi() {}

    static void register() {
        Backend.on(PS_SHOW, "getPsShows2_2_4", ShowsApi::getPsShows);
        Backend.on(PS_SHOW, "getStudentInfoInShow2_2_1", ShowsApi::studentInfo);
        Backend.on(PS_SHOW, "getTopics2_2_2", ShowsApi::topics);
        Backend.on(PS_SHOW, "getTopicDetail2_2_1", ShowsApi::topicDetail);
        Backend.on(USER, "praiseOrNotShow2_2_1", req -> toggle(req, "showPraises"));
        Backend.on(USER, "collectOrNotShow2_2_1", req -> toggle(req, "showCollects"));
        Backend.on(USER, "commentShow2_2_2", req -> comment(req, false));
        Backend.on(USER, "answerShowComment2_2_1", req -> comment(req, true));
        Backend.on(USER, "deleteShowComment2_2_1", ShowsApi::deleteComment);
        Backend.on(USER, "deleteShow2_2_1", ShowsApi::deleteShow);
        Backend.on("company/competitionServlet.do", "setIsEnable3_0_1", ShowsApi::enable);
    }

    /** By userId (a user's shows), collecterId (shows that user collected) or topicId, whichever is sent; newest first. */
    static JsonObject getPsShows(Request req) {
        long userId = req.longParam("userId", -1), collecterId = req.longParam("collecterId", -1), topicId = req.longParam("topicId", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : Backend.rows("shows")) {
            long id = s.get("id").getAsLong();
            if (req.param("userId") != null && s.get("userId").getAsLong() != userId) continue;
            if (req.param("collecterId") != null && mark("showCollects", id, collecterId) == null) continue;
            if (req.param("topicId") != null && s.get("topicId").getAsLong() != topicId) continue;
            list.add(0, s);
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : Backend.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) out.add(show(s, req.userId()));
        JsonObject o = Backend.ok();
        o.add("showList", out);
        return o;
    }

    static JsonObject show(JsonObject s, Long me) {
        long id = s.get("id").getAsLong();
        JsonObject u = Backend.find("users", "id", s.get("userId").getAsLong());
        JsonObject topic = Backend.find("showTopics", "id", s.get("topicId").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("showId", id);
        o.add("userId", s.get("userId"));
        o.add("name", u.get("name"));
        o.add("avatar", u.get("avatar"));
        o.add("showDescribe", s.get("describe"));
        o.add("createTime", s.get("createTime"));
        o.add("showTag", s.get("showTag"));
        o.addProperty("topicTitle", topic == null ? "" : topic.get("title").getAsString());
        o.addProperty("praiseCount", count("showPraises", id));
        o.addProperty("isPraise", me != null && mark("showPraises", id, me) != null);
        o.addProperty("isCollected", me != null && mark("showCollects", id, me) != null);
        o.add("isEnable", s.get("isEnable"));
        o.add("type", s.get("type"));
        o.add("showFile", s.get("showFile"));
        o.add("thumbnails", s.get("thumbnails"));
        JsonArray comments = new JsonArray();
        for (JsonObject c : Backend.rows("showComments")) {
            if (c.get("showId").getAsLong() != id) continue;
            JsonObject r = new JsonObject();
            r.add("commentId", c.get("id"));
            r.add("reviewer", c.get("reviewer"));
            r.add("name", Backend.find("users", "id", c.get("reviewer").getAsLong()).get("name"));
            r.add("content", c.get("content"));
            if (c.has("receiverId")) {
                r.add("receiverId", c.get("receiverId"));
                r.add("receiverName", Backend.find("users", "id", c.get("receiverId").getAsLong()).get("name"));
            }
            comments.add(r);
        }
        o.add("comments", comments);
        return o;
    }

    static JsonObject studentInfo(Request req) {
        JsonObject u = Backend.find("users", "id", req.longParam("studentId", -1));
        if (u == null) return Backend.fail(1);
        JsonObject home = Backend.find("showHomes", "userId", u.get("id").getAsLong());
        JsonObject o = Backend.ok();
        o.add("name", u.get("name"));
        o.add("avatar", u.get("avatar"));
        o.addProperty("school", MyV3Api.schoolName(u));
        for (String f : new String[] {"department", "backgroundPic"}) o.addProperty(f, home == null ? "" : home.get(f).getAsString());
        return o;
    }

    static JsonObject topics(Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject t : Backend.page(Backend.rows("showTopics"), req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            long id = t.get("id").getAsLong();
            int published = 0, praises = 0;
            for (JsonObject s : Backend.rows("shows")) {
                if (s.get("topicId").getAsLong() != id) continue;
                published++;
                praises += count("showPraises", s.get("id").getAsLong());
            }
            JsonObject o = new JsonObject();
            o.addProperty("topicId", id);
            for (String f : new String[] {"title", "brief", "picture", "status"}) o.add(f, t.get(f));
            o.addProperty("publishCount", published);
            o.addProperty("praiseCount", praises);
            out.add(o);
        }
        JsonObject o = Backend.ok();
        o.add("topicList", out);
        return o;
    }

    static JsonObject topicDetail(Request req) {
        JsonObject t = Backend.find("showTopics", "id", req.longParam("topicId", -1));
        if (t == null) return Backend.fail(1);
        JsonObject o = Backend.ok();
        for (String f : new String[] {"title", "brief", "content", "createTime"}) o.add(f, t.get(f));
        JsonArray pics = t.getAsJsonArray("picture");
        o.addProperty("picture", pics.size() == 0 ? "" : pics.get(0).getAsString());
        return o;
    }

    /** type 1 adds the user's mark (praise or collect), 2 removes it. stateCode 1 not logged in, 2 already marked, 3 not marked, 4 no such show. */
    static JsonObject toggle(Request req, String table) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        long showId = req.longParam("showId", -1);
        if (Backend.find("shows", "id", showId) == null) return Backend.fail(4);
        JsonObject mark = mark(table, showId, me);
        if (req.intParam("type", 0) == 1) {
            if (mark != null) return Backend.fail(2);
            JsonObject row = new JsonObject();
            row.addProperty("showId", showId);
            row.addProperty("userId", me);
            Backend.table(table).add(row);
        } else {
            if (mark == null) return Backend.fail(3);
            Backend.table(table).remove(mark);
        }
        return Backend.ok();
    }

    /** A comment on a show, or an answer to its comment commentId. stateCode 1 not logged in, 2 empty content, 3 no such show or comment. */
    static JsonObject comment(Request req, boolean answer) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) return Backend.fail(2);
        long showId = req.longParam("showId", -1);
        JsonObject replyTo = Backend.find("showComments", "id", req.longParam("commentId", -1));
        if (Backend.find("shows", "id", showId) == null || answer && (replyTo == null || replyTo.get("showId").getAsLong() != showId)) return Backend.fail(3);
        JsonObject row = new JsonObject();
        row.addProperty("showId", showId);
        row.addProperty("reviewer", me);
        row.addProperty("content", content.trim());
        if (answer) row.add("receiverId", replyTo.get("reviewer"));
        Backend.insert("showComments", row);
        JsonObject o = Backend.ok();
        o.add("commentId", row.get("id"));
        return o;
    }

    /** Only its writer deletes a comment. stateCode 1 not logged in, 2 no such comment, 3 not yours. */
    static JsonObject deleteComment(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        JsonObject c = Backend.find("showComments", "id", req.longParam("commentId", -1));
        if (c == null) return Backend.fail(2);
        if (c.get("reviewer").getAsLong() != me) return Backend.fail(3);
        Backend.table("showComments").remove(c);
        return Backend.ok();
    }

    /** Only its owner deletes a show, with its praises, collections and comments. stateCode 1 not logged in, 2 no such show, 3 not yours. */
    static JsonObject deleteShow(Request req) {
        Long me = req.userId();
        if (me == null) return Backend.fail(1);
        JsonObject s = Backend.find("shows", "id", req.longParam("showId", -1));
        if (s == null) return Backend.fail(2);
        if (s.get("userId").getAsLong() != me) return Backend.fail(3);
        Backend.table("shows").remove(s);
        for (String t : new String[] {"showPraises", "showCollects", "showComments"})
            for (JsonObject r : Backend.rows(t)) if (r.get("showId").equals(s.get("id"))) Backend.table(t).remove(r);
        return Backend.ok();
    }

    /** type 1 hides a show, 2 shows it again. stateCode 1 not logged in, 2 no such show. */
    static JsonObject enable(Request req) {
        if (req.userId() == null) return Backend.fail(1);
        JsonObject s = Backend.find("shows", "id", req.longParam("showId", -1));
        if (s == null) return Backend.fail(2);
        s.addProperty("isEnable", req.intParam("type", 0) != 1);
        return Backend.ok();
    }

    static JsonObject mark(String table, long showId, long userId) {
        for (JsonObject r : Backend.rows(table))
            if (r.get("showId").getAsLong() == showId && r.get("userId").getAsLong() == userId) return r;
        return null;
    }

    static int count(String table, long showId) {
        int n = 0;
        for (JsonObject r : Backend.rows(table)) if (r.get("showId").getAsLong() == showId) n++;
        return n;
    }
}
