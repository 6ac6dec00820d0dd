package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Part of the server stand-in. Competitions: categories, scales, list/search, detail, join, publish/edit, picture upload. */
public final class CompetitionApi {
    static final String USER = "user/competitionServlet.do", COMPANY = "company/competitionServlet.do";
    static final String[] TEXT = {"compeName", "compeEnterStart", "compeEnterEnd", "compeStartTime", "compeEndTime", "compeIntroduction",
            "compePicture", "compeOriginalPic", "compeSponsor", "compeCoSponsor", "compeURL", "compeCampus", "compeAddress", "compeLongitude", "compeLatitude"};

    private CompetitionApi() {}

    static void register() {
        Backend.on("user/tagServlet.do", "getCategoryList2_2_1", req -> list("categorys", Backend.table("categories")));
        Backend.on("user/tagServlet.do", "getScaleList3_4_1", req -> list("scales", Backend.table("scales")));
        Backend.on(USER, "getCompetitions2_2_1", CompetitionApi::competitions);
        Backend.on(USER, "getCompeDetail2_2_1", CompetitionApi::detail);
        Backend.on("user/compeJoinServlet.do", "joinCompetitoin2_2_1", CompetitionApi::join);
        Backend.on(COMPANY, "getCompetition2_2_1", CompetitionApi::forEdit);
        Backend.on(COMPANY, "publishCompetition2_2_1", req -> save(req, null));
        Backend.on(COMPANY, "updateCompetition2_2_1", req -> save(req, Backend.find("competitions", "id", req.param("competitionId"))));
        Backend.on("student/projectServlet.do", "uploadPicture", CompetitionApi::upload);
        for (String folder : new String[] {"upload/", "uploadImage/"})   // the uploaded pictures, under the URLs handed out
            Backend.on(folder, null, req -> Backend.file(Backend.find("uploads", "picName", Backend.fileName(req))));
    }

    static JsonObject list(String name, JsonArray rows) {
        JsonObject o = Backend.ok();
        o.add(name, rows.deepCopy());
        return o;
    }

    /** pageNum, pageSize, typeId (0 = all), search (in the name); newest first. */
    static JsonObject competitions(Request req) {
        int typeId = req.intParam("typeId", 0);
        String search = req.param("search");
        long collector = req.longParam("collector", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : Backend.rows("competitions")) {
            if (typeId > 0 && c.get("compeCategory").getAsInt() != typeId) continue;
            if (search != null && !search.isEmpty() && !c.get("compeName").getAsString().contains(search)) continue;
            if (collector > 0 && !MyPageApi.collected(c, collector)) continue;
            all.add(c);
        }
        Collections.reverse(all);
        JsonArray out = new JsonArray();
        for (JsonObject c : Backend.page(all, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) out.add(view(req, c));
        JsonObject o = Backend.ok();
        o.add("competitions", out);
        return o;
    }

    /** A competition as the app reads it (list and detail); each read counts as a click. */
    static JsonObject detail(Request req) {
        JsonObject c = Backend.find("competitions", "id", req.param("competitionId"));
        if (c == null) return Backend.fail(1);
        c.addProperty("compeClickCount", c.get("compeClickCount").getAsInt() + 1);
        JsonObject o = view(req, c);
        o.addProperty("return", true);
        return o;
    }

    static JsonObject view(Request req, JsonObject c) {
        JsonObject o = new JsonObject();
        for (String f : TEXT) if (c.has(f)) o.add(f, c.get(f));
        o.addProperty("competitionId", c.get("id").getAsInt());
        o.addProperty("compePicture", picture(req, c.get("compePicture").getAsString()));
        o.addProperty("compeCategory", c.get("compeCategory").getAsString());
        JsonObject cat = Backend.find("categories", "categoryId", c.get("compeCategory").getAsInt());
        o.addProperty("compeCategoryName", cat == null ? "" : cat.get("categoryName").getAsString());
        JsonObject school = Backend.find("schools", "schoolId", c.get("compeSchoolId").getAsString());
        o.addProperty("compeSchool", school == null ? "" : school.get("schoolName").getAsString());
        JsonObject publisher = Backend.find("users", "id", c.get("publisherId").getAsLong());
        o.addProperty("companyName", publisher == null ? "" : publisher.get("name").getAsString());
        o.add("publisherId", c.get("publisherId"));
        o.add("compeClickCount", c.get("compeClickCount"));
        o.add("isEnter", c.get("isEnter"));
        o.addProperty("compeStatus", status(c));
        int joins = 0;
        boolean joined = false;
        for (JsonObject j : Backend.rows("compeJoins")) {
            if (j.get("competitionId").getAsInt() != c.get("id").getAsInt()) continue;
            joins++;
            joined |= req.userId() != null && j.get("userId").getAsLong() == req.userId();
        }
        o.addProperty("compeJoinCount", joins);
        o.addProperty("isJoin", joined);
        o.addProperty("isCollected", MyPageApi.collected(c, req.userId()));
        return o;
    }

    static String picture(Request req, String name) {
        return name.isEmpty() || name.startsWith("http") ? name
                : "http://" + req.exchange.getRequestHeaders().getFirst("Host") + "/shibufangcao/uploadImage/" + name;
    }

    /** 1 即将开始, 2 报名中, 3 已截止报名, 4 竞赛中, 5 已结束, from the times and now. */
    static int status(JsonObject c) {
        Date now = new Date();
        if (now.after(time(c, "compeEndTime"))) return 5;
        if (now.after(time(c, "compeStartTime"))) return 4;
        if (now.after(time(c, "compeEnterEnd"))) return 3;
        return now.before(time(c, "compeEnterStart")) ? 1 : 2;
    }

    static Date time(JsonObject c, String field) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(c.get(field).getAsString());
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /** stateCode 0 joined, 1 not logged in, 2 already joined, 3 not open for entries (or no such competition). */
    static JsonObject join(Request req) {
        if (req.userId() == null) return Backend.fail(1);
        JsonObject c = Backend.find("competitions", "id", req.param("competitionId"));
        if (c == null || !c.get("isEnter").getAsBoolean() || status(c) != 2) return Backend.fail(3);
        for (JsonObject j : Backend.rows("compeJoins"))
            if (j.get("competitionId").getAsInt() == c.get("id").getAsInt() && j.get("userId").getAsLong() == req.userId()) return Backend.fail(2);
        JsonObject j = new JsonObject();
        j.addProperty("competitionId", c.get("id").getAsInt());
        j.addProperty("userId", req.userId());
        j.addProperty("state", 1);
        j.addProperty("isSign", false);
        Backend.insert("compeJoins", j);
        return Backend.ok();
    }

    /** The publisher's own competition, for editing. */
    static JsonObject forEdit(Request req) {
        JsonObject c = Backend.find("competitions", "id", req.param("competitionId"));
        if (req.userId() == null || c == null || c.get("publisherId").getAsLong() != req.userId()) return Backend.fail(1);
        JsonObject o = view(req, c);
        for (String f : new String[] {"compeSchoolId", "scaleId", "isSingleVote"}) o.add(f, c.get(f));
        o.addProperty("compeCategory", c.get("compeCategory").getAsInt());
        JsonObject scale = Backend.find("scales", "scaleId", c.get("scaleId").getAsInt());
        o.addProperty("scaleName", scale == null ? "" : scale.get("scaleName").getAsString());
        o.addProperty("return", true);
        return o;
    }

    /**
     * Publish (old == null) or edit. stateCode 0 saved, 1 not logged in, 2 a required field is empty, 3 no such competition,
     * 4 not editable (someone else's), 5 entries do not end before the start, 6 a start after its end, 7 already over.
     */
    static JsonObject save(Request req, JsonObject old) {
        if (req.userId() == null) return Backend.fail(1);
        if (req.param("competitionId") != null && old == null) return Backend.fail(3);
        if (old != null && old.get("publisherId").getAsLong() != req.userId()) return Backend.fail(4);
        JsonObject c = old == null ? new JsonObject() : old;
        for (String f : TEXT) if (req.param(f) != null) c.addProperty(f, req.param(f));
        for (String f : new String[] {"compeName", "compeEnterStart", "compeEnterEnd", "compeStartTime", "compeEndTime", "compeIntroduction", "compePicture"})
            if (!c.has(f) || c.get(f).getAsString().trim().isEmpty() || (f.startsWith("compeEnter") || f.endsWith("Time")) && time(c, f) == null)
                return Backend.fail(2);
        if (time(c, "compeEnterStart").after(time(c, "compeEnterEnd")) || time(c, "compeStartTime").after(time(c, "compeEndTime"))) return Backend.fail(6);
        if (time(c, "compeEnterEnd").after(time(c, "compeStartTime"))) return Backend.fail(5);
        if (time(c, "compeEndTime").before(new Date())) return Backend.fail(7);
        c.addProperty("compeCategory", req.intParam("compeCategory", 1));
        c.addProperty("compeSchoolId", req.param("compeSchoolId") == null ? "" : req.param("compeSchoolId"));
        c.addProperty("scaleId", req.intParam("scaleId", 0));
        c.addProperty("isEnter", "1".equals(req.param("isEnter")));
        c.addProperty("isSingleVote", !"2".equals(req.param("isSingleVote")));
        c.addProperty("checkStatus", 1);
        if (old == null) {
            c.addProperty("publisherId", req.userId());
            c.addProperty("compeClickCount", 0);
            Backend.insert("competitions", c);
        }
        return Backend.ok();
    }

    /** Multipart "picture": stateCode 0 with picName, -1 no file, -2 larger than 5 MB. */
    static JsonObject upload(Request req) {
        Request.Upload f = req.file("picture");
        if (f == null || f.bytes.length == 0) return Backend.fail(-1);
        if (f.bytes.length > 5 * 1024 * 1024) return Backend.fail(-2);
        String name = "pic" + System.nanoTime() + f.fileName.replaceAll("^.*(\\.[A-Za-z]+)$|^[^.]*$", "$1");
        JsonObject row = new JsonObject();
        row.addProperty("picName", name);
        row.addProperty("size", f.bytes.length);
        Backend.keep(row, f.bytes);
        row.addProperty("userId", req.userId() == null ? 0 : req.userId());
        Backend.insert("uploads", row);
        JsonObject o = Backend.ok();
        o.addProperty("picName", name);
        o.addProperty("picUrl", picture(req, name));
        o.addProperty("msg", "");
        return o;
    }
}
