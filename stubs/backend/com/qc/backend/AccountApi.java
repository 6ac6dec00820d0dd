package com.qc.backend;

import com.google.gson.JsonObject;

/** Login and account endpoints (user/loginRegisterServlet.do). */
public final class AccountApi {
    static final String SERVLET = "user/loginRegisterServlet.do";

    private AccountApi() {}

    static void register() {
        Backend.on(SERVLET, "login2_2_1", req -> login(req, req.param("UserName"), req.param("Password")));
        Backend.on(SERVLET, "login3_0_1", req -> login(req, req.param("userName"), req.param("password")));
        Backend.on(SERVLET, "changeUser2_2_1", AccountApi::changeUser);
    }

    /** stateCode 0 success (opens a session), 1 no such account, 2 wrong password. */
    static JsonObject login(Request req, String userName, String password) {
        JsonObject u = Backend.find("users", "userName", userName);
        if (u == null) return Backend.fail(1);
        if (!u.get("password").getAsString().equals(password)) return Backend.fail(2);
        req.login(u.get("id").getAsLong());
        JsonObject o = Backend.ok();
        o.addProperty("isEdit", u.has("isEdit") && u.get("isEdit").getAsBoolean());
        o.addProperty("isRequireTag", false);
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
