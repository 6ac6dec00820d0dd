package com.qc.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Part of the server stand-in. A parsed request: query string, url-encoded and multipart parameters in one map, uploaded files, and the session. */
public class Request {
    /** An uploaded file of a multipart body. */
    public static class Upload {
        public final String field, fileName;
        public final byte[] bytes;
        Upload(String field, String fileName, byte[] bytes) { this.field = field; this.fileName = fileName; this.bytes = bytes; }
    }

    public final HttpExchange exchange;
    /** The servlet path, e.g. "user/loginRegisterServlet.do". */
    public final String path;
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    /** The session id sent in the JSESSIONID cookie, or null. */
    String sessionId;

    Request(HttpExchange exchange, String path) { this.exchange = exchange; this.path = path; }

    void add(String name, String value) { params.computeIfAbsent(name, k -> new ArrayList<>()).add(value); }

    /** First value of a parameter, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** All values of a parameter (for repeated names such as tagId or fileName[]). */
    public List<String> params(String name) { return params.getOrDefault(name, List.of()); }

    public int intParam(String name, int def) {
        try { return Integer.parseInt(param(name).trim()); } catch (RuntimeException e) { return def; }
    }

    public long longParam(String name, long def) {
        try { return Long.parseLong(param(name).trim()); } catch (RuntimeException e) { return def; }
    }

    public Upload file(String field) {
        for (Upload u : files) if (u.field.equals(field)) return u;
        return null;
    }

    /** The logged-in user's id, or null without a valid session. */
    public Long userId() { return sessionId == null ? null : Backend.sessions.get(sessionId); }

    /** The logged-in user's row, or null. */
    public JsonObject user() { Long id = userId(); return id == null ? null : Backend.find("users", "id", id); }

    /** Opens a session for the user and sends its JSESSIONID cookie. */
    public void login(long userId) {
        sessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        Backend.sessions.put(sessionId, userId);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/");
    }

    /** Closes the current session. */
    public void logout() { if (sessionId != null) Backend.sessions.remove(sessionId); }
}
