package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the server stand-in. A publisher's competition management: registrations (compeJoins state 1 pending, 2 accepted, 3 refused), start,
 * ranking (compeManage: isStart, rankCount, isSetRank, isComputeScore per competition; compeJoins.rank), scores
 * (compeScores rows computed from scoreRules per scale) and the user's competition lists.
 */
public final class ManagementApi {
    static final String JOIN = "company/compeJoinServlet.do", COMPANY = "company/competitionServlet.do", SCORE = "user/scoreServlet.do";

    private ManagementApi() {}

    static void register() {
        Backend.on(JOIN, "getUserNums2_2_1", ManagementApi::nums);
        Backend.on(JOIN, "getJoinedUsers3_0_1", ManagementApi::joinedUsers);
        Backend.on(JOIN, "selectCompeJoin2_2_1", ManagementApi::select);
        Backend.on(COMPANY, "setIsStart3_4_1", ManagementApi::start);
        Backend.on(CompetitionApi.USER, "getCompeRankInfo3_4_1", ManagementApi::rankInfo);
        Backend.on(JOIN, "setJoinerRank3_4_1", ManagementApi::rank);
        Backend.on(COMPANY, "setRankCount3_4_1", ManagementApi::rankCount);
        Backend.on(COMPANY, "computeScore3_4_1", ManagementApi::compute);
        Backend.on(SCORE, "getScoreByCompe3_4_1", ManagementApi::scoreByCompe);
        Backend.on(SCORE, "getScoreByCategory3_4_1", ManagementApi::scoreByCategory);
        Backend.on("user/appInfoServlet.do", "getScoreRule3_0_1", ManagementApi::scoreRule);
        Backend.on(COMPANY, "getPublishedCompetitions2_2_1", req -> matchList(req, true));
        Backend.on(CompetitionApi.USER, "getRelatedCompe3_0_1", req -> matchList(req, false));
    }

    /** The session user's own competition, or null. */
    static JsonObject own(Request req) {
        JsonObject c = Backend.find("competitions", "id", req.param("competitionId"));
        return c == null || req.userId() == null || c.get("publisherId").getAsLong() != req.userId() ? null : c;
    }

    /** The competition's management state, created on first use. */
    static JsonObject manage(JsonObject c) {
        JsonObject m = Backend.find("compeManage", "competitionId", c.get("id"));
        if (m != null) return m;
        m = new JsonObject();
        m.add("competitionId", c.get("id"));
        m.addProperty("isStart", false);
        m.addProperty("rankCount", 0);
        m.addProperty("isSetRank", false);
        m.addProperty("isComputeScore", false);
        return Backend.insert("compeManage", m);
    }

    static boolean is(JsonObject m, String flag) { return m.get(flag).getAsBoolean(); }

    static int rankOf(JsonObject j) { return j.has("rank") ? j.get("rank").getAsInt() : 0; }

    /** The joins of a competition in one state (0 = all), ranked ones first by rank, then in join order. */
    static List<JsonObject> joins(JsonObject c, int state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : Backend.rows("compeJoins"))
            if (j.get("competitionId").getAsInt() == c.get("id").getAsInt() && (state == 0 || j.get("state").getAsInt() == state)) out.add(j);
        out.sort((a, b) -> rankOf(a) == rankOf(b) ? 0 : rankOf(a) == 0 ? 1 : rankOf(b) == 0 ? -1 : rankOf(a) - rankOf(b));
        return out;
    }

    /** A joiner as the lists read him: userId, name, avatar, school, major, grade, phoneNo. */
    static JsonObject joiner(JsonObject j) {
        JsonObject u = Backend.find("users", "id", j.get("userId"));
        JsonObject s = StudentsApi.row(u), o = new JsonObject();
        o.add("userId", u.get("id"));
        o.add("name", u.get("name"));
        o.add("avatar", u.get("avatar"));
        o.add("school", s.get("schoolName"));
        o.add("major", s.get("major"));
        o.add("grade", s.get("grade"));
        o.add("phoneNo", u.get("userName"));
        return o;
    }

    static JsonObject nums(Request req) {
        JsonObject c = own(req);
        if (c == null) return Backend.fail(1);
        JsonObject o = Backend.ok();
        for (int state = 1; state <= 3; state++) o.addProperty("num" + state, joins(c, state).size());
        o.add("isStart", manage(c).get("isStart"));
        return o;
    }

    static JsonObject joinedUsers(Request req) {
        JsonObject c = own(req);
        if (c == null) return Backend.fail(1);
        JsonArray users = new JsonArray();
        for (JsonObject j : Backend.page(joins(c, req.intParam("state", 1)), req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            JsonObject u = joiner(j);
            u.add("compeJoinId", j.get("id"));
            u.add("isSign", j.get("isSign"));
            users.add(u);
        }
        JsonObject o = Backend.ok();
        o.add("isStart", manage(c).get("isStart"));
        o.add("users", users);
        return o;
    }

    /** compeJoinId[] with state[]: 2 accepts, 1 refuses; only before the start, only by the publisher. */
    static JsonObject select(Request req) {
        List<String> ids = req.params("compeJoinId[]"), states = req.params("state[]");
        if (ids.isEmpty() || ids.size() != states.size()) return Backend.fail(2);
        for (int i = 0; i < ids.size(); i++) {
            JsonObject j = Backend.find("compeJoins", "id", ids.get(i));
            JsonObject c = j == null || req.userId() == null ? null : Backend.find("competitions", "id", j.get("competitionId"));
            if (c == null || c.get("publisherId").getAsLong() != req.userId()) return Backend.fail(1);
            if (is(manage(c), "isStart")) return Backend.fail(3);
            j.addProperty("state", "2".equals(states.get(i)) ? 2 : 3);
        }
        return Backend.ok();
    }

    /** stateCode 0 started, 1 not logged in (or not the publisher), 2 already started, 3 nobody accepted. */
    static JsonObject start(Request req) {
        JsonObject c = own(req);
        if (c == null) return Backend.fail(1);
        JsonObject m = manage(c);
        if (is(m, "isStart")) return Backend.fail(2);
        if (joins(c, 2).isEmpty()) return Backend.fail(3);
        m.addProperty("isStart", true);
        return Backend.ok();
    }

    static JsonObject rankInfo(Request req) {
        JsonObject c = Backend.find("competitions", "id", req.param("competitionId"));
        if (c == null) return Backend.fail(1);
        JsonObject o = manage(c).deepCopy();
        o.addProperty("return", true);
        JsonArray users = new JsonArray();
        for (JsonObject j : joins(c, 2)) {
            JsonObject u = joiner(j);
            u.addProperty("rank", rankOf(j));
            u.addProperty("isSelect", rankOf(j) > 0);
            users.add(u);
        }
        o.add("users", users);
        return o;
    }

    /**
     * userId[] with rank[]. stateCode 0 saved, 1 not logged in, 2 not started, 3 no rank count, 4 more than the rank
     * count, 5 ranks repeated or out of 1..rankCount, 6 a user who is not an accepted joiner, 7 already ranked.
     */
    static JsonObject rank(Request req) {
        JsonObject c = own(req);
        if (c == null) return Backend.fail(1);
        JsonObject m = manage(c);
        List<String> users = req.params("userId[]"), ranks = req.params("rank[]");
        int count = m.get("rankCount").getAsInt();
        if (!is(m, "isStart")) return Backend.fail(2);
        if (count == 0) return Backend.fail(3);
        if (is(m, "isSetRank")) return Backend.fail(7);
        if (users.size() > count) return Backend.fail(4);
        if (users.size() != ranks.size() || new HashSet<>(ranks).size() != ranks.size()) return Backend.fail(5);
        List<JsonObject> picked = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            int r = Integer.parseInt(ranks.get(i));
            if (r < 1 || r > count) return Backend.fail(5);
            JsonObject j = null;
            for (JsonObject a : joins(c, 2)) if (a.get("userId").getAsString().equals(users.get(i))) j = a;
            if (j == null || picked.contains(j)) return Backend.fail(6);
            picked.add(j);
        }
        for (JsonObject j : joins(c, 0)) j.remove("rank");
        for (int i = 0; i < picked.size(); i++) picked.get(i).addProperty("rank", Integer.parseInt(ranks.get(i)));
        m.addProperty("isSetRank", true);
        return Backend.ok();
    }

    /** stateCode 0 set (the ranking is cleared), 1 not logged in, 2 not within 1..accepted joiners, 3 scores computed. */
    static JsonObject rankCount(Request req) {
        JsonObject c = own(req);
        if (c == null) return Backend.fail(1);
        JsonObject m = manage(c);
        int count = req.intParam("rankCount", 0);
        if (count < 1 || count > joins(c, 2).size()) return Backend.fail(2);
        if (is(m, "isComputeScore")) return Backend.fail(3);
        m.addProperty("rankCount", count);
        m.addProperty("isSetRank", false);
        for (JsonObject j : joins(c, 0)) j.remove("rank");
        return Backend.ok();
    }

    static JsonObject rule(JsonObject c) {
        JsonObject r = Backend.find("scoreRules", "scaleId", c.get("scaleId"));
        return r != null ? r : Backend.rows("scoreRules").get(0);
    }

    /** Each accepted joiner gets the scale's joinScore, the ranked ones rankScore × (rankCount − rank + 1) more. */
    static JsonObject compute(Request req) {
        JsonObject c = own(req);
        if (c == null) return Backend.fail(1);
        JsonObject m = manage(c), rule = rule(c);
        if (is(m, "isComputeScore")) return Backend.fail(2);
        if (!is(m, "isSetRank")) return Backend.fail(3);
        int count = m.get("rankCount").getAsInt();
        for (JsonObject j : joins(c, 2)) {
            score(c, j, "参赛积分", rule.get("joinScore").getAsInt());
            if (rankOf(j) > 0) score(c, j, "排名积分（第" + rankOf(j) + "名）", rule.get("rankScore").getAsInt() * (count - rankOf(j) + 1));
        }
        m.addProperty("isComputeScore", true);
        return Backend.ok();
    }

    static void score(JsonObject c, JsonObject j, String name, int score) {
        JsonObject s = new JsonObject();
        s.add("userId", j.get("userId"));
        s.add("competitionId", c.get("id"));
        s.addProperty("scoreName", name);
        s.addProperty("score", score);
        Backend.insert("compeScores", s);
    }

    static List<JsonObject> scores(String userId, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : Backend.rows("compeScores"))
            if (s.get("userId").getAsString().equals(userId) && s.get("competitionId").getAsInt() == c.get("id").getAsInt()) out.add(s);
        return out;
    }

    static int sum(List<JsonObject> scores) {
        int sum = 0;
        for (JsonObject s : scores) sum += s.get("score").getAsInt();
        return sum;
    }

    static String name(String table, String field, JsonObject c, String key, String nameField) {
        JsonObject r = Backend.find(table, field, c.get(key));
        return r == null ? "" : r.get(nameField).getAsString();
    }

    static JsonObject scoreByCompe(Request req) {
        JsonObject c = Backend.find("competitions", "id", req.param("competitionId"));
        if (c == null || req.param("userId") == null) return Backend.fail(1);
        List<JsonObject> scores = scores(req.param("userId"), c);
        JsonObject o = Backend.ok();
        o.add("compeName", c.get("compeName"));
        o.addProperty("compeCategory", name("categories", "categoryId", c, "compeCategory", "categoryName"));
        o.addProperty("scale", name("scales", "scaleId", c, "scaleId", "scaleName"));
        o.addProperty("compeTime", c.get("compeStartTime").getAsString() + " 至 " + c.get("compeEndTime").getAsString());
        o.add("compeAddress", c.get("compeAddress"));
        o.addProperty("compePicture", CompetitionApi.picture(req, c.get("compePicture").getAsString()));
        o.addProperty("compeScoreSum", sum(scores));
        JsonArray list = new JsonArray();
        for (JsonObject s : scores) {
            JsonObject r = new JsonObject();
            r.add("scoreName", s.get("scoreName"));
            r.add("score", s.get("score"));
            list.add(r);
        }
        o.add("scoreList", list);
        return o;
    }

    static JsonObject scoreByCategory(Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Backend.rows("competitions")) {
            List<JsonObject> scores = scores(req.param("userId"), c);
            if (scores.isEmpty() || c.get("compeCategory").getAsInt() != req.intParam("compeCategoryId", 0)) continue;
            JsonObject r = new JsonObject();
            r.add("competitionId", c.get("id"));
            r.add("compeName", c.get("compeName"));
            r.addProperty("compePicture", CompetitionApi.picture(req, c.get("compePicture").getAsString()));
            r.addProperty("score", sum(scores));
            rows.add(r);
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : Backend.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) list.add(r);
        JsonObject o = Backend.ok();
        o.add("compeScoreList", list);
        return o;
    }

    /** The rule text, one line per scale, from scoreRules. */
    static JsonObject scoreRule(Request req) {
        StringBuilder text = new StringBuilder();
        for (JsonObject r : Backend.rows("scoreRules"))
            text.append(name("scales", "scaleId", r, "scaleId", "scaleName")).append("赛事：每位录取选手得参赛积分").append(r.get("joinScore"))
                    .append("分；排名选手另得（排名数 - 名次 + 1）× ").append(r.get("rankScore")).append("分。\n");
        JsonObject o = Backend.ok();
        o.addProperty("scoreRule", text.toString().trim());
        return o;
    }

    /**
     * published: the session user's competitions with checkStatus; else userId's related ones: type 0 joined, 1 followed
     * (the competition's "collectors"), 2 voted, 3 动态 (those the user published shows in).
     */
    static JsonObject matchList(Request req, boolean published) {
        if (published && req.userId() == null) return Backend.fail(1);
        String user = published ? String.valueOf(req.userId()) : req.param("userId");
        int type = Math.min(5, Math.max(0, req.intParam("type", 0)));
        String table = new String[] {"compeJoins", "", "compeVotes", "shows", "", ""}[type];
        Set<String> related = new HashSet<>();
        if (!published && !table.isEmpty())
            for (JsonObject r : Backend.rows(table))
                if (r.get("userId").getAsString().equals(user) && r.has("competitionId")) related.add(r.get("competitionId").getAsString());
        JsonArray list = new JsonArray();
        List<JsonObject> all = Backend.rows("competitions");
        Collections.reverse(all);
        for (JsonObject c : all) {
            boolean mine = published ? c.get("publisherId").getAsString().equals(user)
                    : related.contains(c.get("id").getAsString()) || type == 1 && MyPageApi.collected(c, req.longParam("userId", -1));
            if (!mine) continue;
            JsonObject r = new JsonObject();
            r.add("competitionId", c.get("id"));
            r.add("compeCheckId", c.get("id"));
            r.addProperty("checkStatus", c.has("checkStatus") ? c.get("checkStatus").getAsInt() : 1);
            r.add("compeName", c.get("compeName"));
            r.addProperty("compePicture", CompetitionApi.picture(req, c.get("compePicture").getAsString()));
            list.add(r);
        }
        JsonObject o = Backend.ok();
        o.add("competitions", list);
        return o;
    }
}
