package com.qc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the server stand-in. The v2 home, company and tutor tabs: default, hot and by-type project lists; default, hot and
 * new company and tutor lists; recommended tutors. Data: projects, companies and teachers of the
 * detail pages. Hot = most collectors (fans), then most project views; new = latest added.
 */
public final class HomeApi {
    private HomeApi() {}

    static void register() {
        Backend.on("student/projectServlet.do", "getProjectList", DetailsApi::projectList);
        Backend.on("student/projectServlet.do", "getProjectListByType", DetailsApi::projectList);
        Backend.on("student/projectServlet.do", "getHotProjectList", HomeApi::hotProjects);
        Backend.on("student/companyServlet.do", "getHotCompanyList", req -> ListsApi.companyPage(req, sorted("companies", true)));
        Backend.on("student/companyServlet.do", "getNewCompanyList", req -> ListsApi.companyPage(req, sorted("companies", false)));
        Backend.on("student/teacherServlet.do", "getRecommendTeachers", req -> ListsApi.teacherPage(req, Backend.rows("teachers")));
        Backend.on("student/teacherServlet.do", "getHotTeacherList", req -> ListsApi.teacherPage(req, sorted("teachers", true)));
        Backend.on("student/teacherServlet.do", "getNewTeacherList", req -> ListsApi.teacherPage(req, sorted("teachers", false)));
    }

    static JsonObject hotProjects(Request req) {
        List<JsonObject> hits = new ArrayList<>(Backend.rows("projects"));
        hits.sort(Comparator.comparingInt(p -> -clicks(p)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Backend.page(hits, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) out.add(DetailsApi.projectSummary(p, req.userId()));
        return ListsApi.list("projects", out);
    }

    static int clicks(JsonObject p) { return p.has("proClickCount") ? p.get("proClickCount").getAsInt() : 0; }

    /** Views of the projects a company publishes or a tutor guides. */
    static int views(String table, long id) {
        int n = 0;
        for (JsonObject p : Backend.rows("projects")) {
            if (table.equals("companies") && p.has("companyId") && p.get("companyId").getAsLong() == id) n += clicks(p);
            if (table.equals("teachers") && p.has("teacherIds")) for (JsonElement e : p.getAsJsonArray("teacherIds")) if (e.getAsLong() == id) n += clicks(p);
        }
        return n;
    }

    /** The table's rows, hottest first or newest first. */
    static List<JsonObject> sorted(String table, boolean hot) {
        List<JsonObject> rows = new ArrayList<>(Backend.rows(table));
        if (!hot) {
            Collections.reverse(rows);
            return rows;
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> -DetailsApi.count(r, "collectors"))
                .thenComparingInt(r -> -views(table, r.get("id").getAsLong())));
        return rows;
    }
}
