package com.qc.backend;

import com.google.gson.JsonObject;

/** Part of the server stand-in. Login and account endpoints (user/loginRegisterServlet.do). */
public final class AccountApi {
    static final String SERVLET = "user/loginRegisterServlet.do";

    private AccountApi() {}

    static void register() {
        Backend.on(SERVLET, "login2_2_1", req -> login(req, req.param("UserName"), req.param("Password")));
        Backend.on(SERVLET, "login3_0_1", req -> login(req, req.param("userName"), req.param("password")));
        Backend.on(SERVLET, "changeUser2_2_1", AccountApi::changeUser);
        Backend.on(SERVLET, "getSecurityCode2_2_1", AccountApi::securityCode);
        Backend.on(SERVLET, "register2_2_1", AccountApi::registerUser);
        Backend.on(SERVLET, "findPassword2_2_1", AccountApi::findPassword);
        Backend.on(SERVLET, "alertPassword2_2_1", AccountApi::alertPassword);
        Backend.on(SERVLET, "quitSTUser2_2_1", req -> { req.logout(); return Backend.ok(); });
        Backend.on("student/studentServlet.do", "addMyBaseInfo", AccountApi::addMyBaseInfo);
        Backend.on("student/studentServlet.do", "getFeedbackTheme", AccountApi::feedbackThemes);
        Backend.on("student/studentServlet.do", "addFeedback", AccountApi::addFeedback);
        Backend.on("user/versionUpdateServlet.do", "getRecentVersion", AccountApi::recentVersion);
        Backend.on("download/sbfc.apk", null, AccountApi::download);
    }

    /** Sends (stores) a 6-digit code for phoneNo; stateCode 1 when the number is not 11 digits. */
    static JsonObject securityCode(Request req) {
        String phone = req.param("phoneNo");
        if (phone == null || !phone.matches("1\\d{10}")) return Backend.fail(1);
        JsonObject row = Backend.find("securityCodes", "phoneNo", phone);
        if (row == null) row = Backend.insert("securityCodes", new JsonObject());
        row.addProperty("phoneNo", phone);
        row.addProperty("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
        return Backend.ok();
    }

    static boolean codeMatches(Request req) {
        JsonObject row = Backend.find("securityCodes", "phoneNo", req.param("phoneNo"));
        return row != null && row.get("code").getAsString().equals(req.param("securityCode"));
    }

    /** stateCode 1 the number is taken, 2 wrong security code; else a new student (base info not yet given). */
    static JsonObject registerUser(Request req) {
        String phone = req.param("phoneNo");
        if (Backend.find("users", "userName", phone) != null) return Backend.fail(1);
        if (!codeMatches(req)) return Backend.fail(2);
        JsonObject u = new JsonObject();
        u.addProperty("userName", phone);
        u.addProperty("password", req.param("password"));
        u.addProperty("name", "");
        u.addProperty("avatar", "");
        u.addProperty("userType", 1);
        u.addProperty("isEdit", false);
        for (String f : new String[] {"level", "projectCount", "projectLong"}) u.addProperty(f, 0);
        u = Backend.insert("users", u);
        u.add("studentId", u.get("id"));
        return Backend.ok();
    }

    /** stateCode 1 no such account, 2 wrong security code; else sets the new password. */
    static JsonObject findPassword(Request req) {
        JsonObject u = Backend.find("users", "userName", req.param("phoneNo"));
        if (u == null) return Backend.fail(1);
        if (!codeMatches(req)) return Backend.fail(2);
        u.addProperty("password", req.param("password"));
        return Backend.ok();
    }

    /** stateCode 1 not logged in, 2 old password wrong, 3 new password empty. */
    static JsonObject alertPassword(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        if (!u.get("password").getAsString().equals(req.param("oldPassword"))) return Backend.fail(2);
        String pw = req.param("newPassword");
        if (pw == null || pw.isEmpty()) return Backend.fail(3);
        u.addProperty("password", pw);
        return Backend.ok();
    }

    /** The session user's name; marks the base info as given. stateCode 1 not logged in, 2 empty name. */
    static JsonObject addMyBaseInfo(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        String name = req.param("name");
        if (name == null || name.isEmpty()) return Backend.fail(2);
        u.addProperty("name", name);
        u.addProperty("isEdit", true);
        return Backend.ok();
    }

    static JsonObject feedbackThemes(Request req) {
        if (req.user() == null) return Backend.fail(1);
        JsonObject o = Backend.ok();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject t : Backend.rows("feedbackThemes")) {
            JsonObject r = new JsonObject();
            r.add("themeId", t.get("id"));
            r.add("themeName", t.get("themeName"));
            list.add(r);
        }
        o.add("themeList", list);
        return o;
    }

    /** stateCode 1 not logged in, 2 empty content, 3 bad email, 4 no such theme. */
    static JsonObject addFeedback(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        String content = req.param("content"), email = req.param("email");
        if (content == null || content.isEmpty()) return Backend.fail(2);
        if (email == null || !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return Backend.fail(3);
        if (Backend.find("feedbackThemes", "id", req.param("themeId")) == null) return Backend.fail(4);
        JsonObject f = new JsonObject();
        f.addProperty("userId", u.get("id").getAsLong());
        f.addProperty("themeId", req.longParam("themeId", 0));
        f.addProperty("content", content);
        f.addProperty("email", email);
        Backend.insert("feedbacks", f);
        return Backend.ok();
    }

    /** The newest version of the given type (1 Android): version and download url. */
    static JsonObject recentVersion(Request req) {
        JsonObject last = null;
        for (JsonObject v : Backend.rows("versions")) if (v.get("type").getAsInt() == req.intParam("type", 1)) last = v;
        if (last == null) return Backend.fail(1);
        JsonObject o = Backend.ok();
        o.add("version", last.get("version"));
        o.add("url", last.get("url"));
        return o;
    }

    /** The file of the newest version whose url this is (its "bytes"); 404 when none holds one. */
    static byte[] download(Request req) {
        byte[] apk = null;
        for (JsonObject v : Backend.rows("versions")) if (v.get("url").getAsString().endsWith("/" + req.path) && v.has("bytes")) apk = Backend.file(v);
        return apk;
    }

    /** stateCode 0 success (opens a session), 1 no such account, 2 wrong password. */
    static JsonObject login(Request req, String userName, String password) {
        JsonObject u = Backend.find("users", "userName", userName);
        if (u == null) return Backend.fail(1);
        if (!u.get("password").getAsString().equals(password)) return Backend.fail(2);
        req.login(u.get("id").getAsLong());
        JsonObject o = Backend.ok();
        o.addProperty("isEdit", u.has("isEdit") && u.get("isEdit").getAsBoolean());
        o.addProperty("isRequireTag", u.has("isRequireTag") && u.get("isRequireTag").getAsBoolean());
        o.addProperty("userType", u.get("userType").getAsInt());
        for (String f : new String[] {"userId", "studentId", "name", "avatar", "level", "projectCount", "projectLong"})
            o.add(f, u.get(f.equals("userId") ? "id" : f));
        return o;
    }

    /** return true with name, userId, avatar; else stateCode 1 not logged in, 2 no such user type, 3 the account cannot take that type. */
    static JsonObject changeUser(Request req) {
        JsonObject u = req.user();
        if (u == null) return Backend.fail(1);
        int type = req.intParam("userType", 0);
        if (type != 1 && type != 2) return Backend.fail(2);
        if (type != u.get("userType").getAsInt()) return Backend.fail(3);
        JsonObject o = Backend.ok();
        o.addProperty("userId", u.get("id").getAsLong());
        o.add("name", u.get("name"));
        o.add("avatar", u.get("avatar"));
        return o;
    }
}
