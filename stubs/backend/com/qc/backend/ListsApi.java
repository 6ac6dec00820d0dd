package com.qc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the server stand-in. Lists and search: category and publisher tags, adverts, the publisher list and the company and
 * tutor lists the search screens read. Data: categories, systemTags (each with the companyIds it
 * covers), adverts; companies, teachers and projects from the detail pages.
 */
public final class ListsApi {
    private ListsApi() {}

    static void register() {
        Backend.on("user/tagServlet.do", "getSystemTags2_2_1", ListsApi::systemTags);
        Backend.on("user/advertServlet.do", "getAdvertisement", ListsApi::adverts);
        Backend.on("user/companyServlet.do", "getCompanyList2_2_1", ListsApi::publishers);
        Backend.on("student/companyServlet.do", "getCompanyList", ListsApi::companies);
        Backend.on("student/teacherServlet.do", "getTeacherList", ListsApi::teachers);
    }

    static JsonObject list(String name, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        JsonObject o = Backend.ok();
        o.add(name, a);
        return o;
    }

    static boolean matches(JsonObject row, String field, String search) {
        return search == null || DetailsApi.str(row, field).contains(search);
    }

    static JsonObject systemTags(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : Backend.rows("systemTags"))
            if (t.get("type").getAsInt() == req.intParam("type", 1)) out.add(DetailsApi.plain(t, "type"));
        return list("systemTags", out);
    }

    static JsonObject adverts(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Backend.rows("adverts"))
            if (a.get("block").getAsInt() == req.intParam("block", 1)) out.add(DetailsApi.plain(a, "block"));
        return list("adverts", out);
    }

    /** Names of the publisher tags that cover the company. */
    static JsonArray tagNames(long companyId) {
        JsonArray names = new JsonArray();
        for (JsonObject t : Backend.rows("systemTags"))
            for (JsonElement id : t.getAsJsonArray("companyIds")) if (id.getAsLong() == companyId) names.add(t.get("tagName"));
        return names;
    }

    /** Publishers under a tag (tagId 0: all), paged. */
    static JsonObject publishers(Request req) {
        long tagId = req.longParam("tagId", 0);
        JsonObject tag = Backend.find("systemTags", "tagId", tagId);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : Backend.rows("companies")) {
            boolean in = tag == null;
            if (tag != null) for (JsonElement id : tag.getAsJsonArray("companyIds")) in |= id.getAsLong() == c.get("id").getAsLong();
            if (tagId <= 0 || in) hits.add(c);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Backend.page(hits, req.intParam("pageNum", 1), req.intParam("pageSize", 5))) {
            long id = c.get("id").getAsLong();
            JsonObject i = new JsonObject();
            i.addProperty("companyId", id);
            for (String f : new String[] {"companyName", "logo", "banner", "slogan"}) i.add(f, c.get(f));
            i.add("tags", tagNames(id));
            i.addProperty("collectCount", DetailsApi.count(c, "collectors"));
            int clicks = 0, praise = 0;
            for (JsonObject p : DetailsApi.where("projects", "companyId", id)) clicks += p.get("proClickCount").getAsInt();
            if (c.has("impressions")) for (JsonElement e : c.getAsJsonArray("impressions")) praise += DetailsApi.count(e.getAsJsonObject(), "users");
            i.addProperty("clickCount", clicks);
            i.addProperty("praiseCount", praise);
            out.add(i);
        }
        return list("companys", out);
    }

    /** Companies whose name holds {@code search} (all when absent), paged. */
    static JsonObject companies(Request req) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : Backend.rows("companies")) if (matches(c, "companyName", req.param("search"))) hits.add(c);
        return companyPage(req, hits);
    }

    /** One page of the given companies as the company lists show them. */
    static JsonObject companyPage(Request req, List<JsonObject> hits) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Backend.page(hits, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            JsonObject i = new JsonObject();
            i.addProperty("companyId", c.get("id").getAsLong());
            for (String f : new String[] {"companyName", "logo", "banner"}) i.add(f, c.get(f));
            i.add("Slogan", c.get("slogan"));
            out.add(i);
        }
        return list("companyList", out);
    }

    /** Tutors whose name holds {@code search} (all when absent), paged, with the number of projects each guides. */
    static JsonObject teachers(Request req) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : Backend.rows("teachers")) if (matches(t, "teacherName", req.param("search"))) hits.add(t);
        return teacherPage(req, hits);
    }

    /** One page of the given tutors as the tutor lists show them. */
    static JsonObject teacherPage(Request req, List<JsonObject> hits) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : Backend.page(hits, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            long id = t.get("id").getAsLong();
            JsonObject i = DetailsApi.plain(t, "id", "introdution", "sharing");
            i.addProperty("teacherId", id);
            i.add("tag", t.has("tags") ? t.get("tags") : new JsonArray());
            int count = 0;
            for (JsonObject p : Backend.rows("projects"))
                if (p.has("teacherIds")) for (JsonElement e : p.getAsJsonArray("teacherIds")) if (e.getAsLong() == id) count++;
            i.addProperty("projectCount", count);
            out.add(i);
        }
        return list("teacherList", out);
    }
}
