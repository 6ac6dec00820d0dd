package com.qc.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, which cannot be had. A small HTTP server on 127.0.0.1 (free
 * port) serving {@code /shibufangcao/<servlet path>?flag=<flag>} with JSON computed from data held
 * in memory, seeded from {@code /seed.json}. Areas register their endpoints with {@link #on}.
 */
public final class Backend {
    private static final Map<String, Handler> routes = new HashMap<>();
    static final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static String url;
    private static JsonObject data;

    private Backend() {}

    /** Each area's endpoints; add new areas here. */
    private static void registerAll() {
        AccountApi.register();
        CompetitionApi.register();
        MyPageApi.register();
        DetailsApi.register();
        StudentsApi.register();
        ShowsApi.register();
        MessagesApi.register();
        ListsApi.register();
        HomeApi.register();
        ResumeApi.register();
        MyV3Api.register();
        ManagementApi.register();
        PublishApi.register();
    }

    /** Starts the server once per JVM, sets system property {@code sbfc.server} and returns its URL. */
    public static synchronized String start() {
        if (server != null) return url;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/shibufangcao/", Backend::serve);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        registerAll();
        reset();
        server.start();
        System.setProperty("sbfc.server", url);
        return url;
    }

    /** Reloads the data from seed.json ({@code {server}} in it stands for the server URL) and ends all sessions. */
    public static synchronized void reset() {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            data = JsonParser.parseString(text.replace("{server}", url == null ? "http://127.0.0.1" : url)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sessions.clear();
    }

    /** Registers an endpoint: {@code servletPath} is what follows {@code /shibufangcao/} (e.g. "user/loginRegisterServlet.do"). */
    public static synchronized void on(String servletPath, String flag, Handler h) {
        if (routes.put(servletPath + "?" + (flag == null ? "" : flag), h) != null)
            throw new IllegalStateException("two areas answer " + servletPath + "?flag=" + flag);
    }

    // ---- data ----

    /** The named array, created empty if missing. */
    public static synchronized JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The rows of the named array. */
    public static synchronized List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** First row whose field, as text, equals the value; or null. */
    public static synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject r : rows(table)) {
            JsonElement v = r.get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(String.valueOf(value))) return r;
        }
        return null;
    }

    /** Appends a row, giving it the next numeric "id" when it has none; returns it. */
    public static synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonObject r : rows(table)) if (r.has("id")) max = Math.max(max, r.get("id").getAsLong());
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** One page (pageNum from 1) of a list. */
    public static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** An uploaded or seeded file's bytes, kept in its row as base64 ("bytes"). */
    static void keep(JsonObject row, byte[] bytes) {
        row.addProperty("bytes", Base64.getEncoder().encodeToString(bytes));
    }

    /** The row's file bytes, or null (answered 404) when there is no row or it holds none. */
    static byte[] file(JsonObject row) {
        return row == null || !row.has("bytes") ? null : Base64.getDecoder().decode(row.get("bytes").getAsString());
    }

    /** The file name a request for a file asks for: the last segment of its path. */
    static String fileName(Request req) {
        return req.path.substring(req.path.lastIndexOf('/') + 1);
    }

    // ---- answers ----

    public static JsonObject ok() { return answer(true, 0); }

    public static JsonObject fail(int stateCode) { return answer(false, stateCode); }

    public static JsonObject answer(boolean ret, int stateCode) {
        JsonObject o = new JsonObject();
        o.addProperty("return", ret);
        o.addProperty("stateCode", stateCode);
        return o;
    }

    // ---- HTTP ----

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String body = null, type = "application/json;charset=UTF-8";
        byte[] bytes = null;
        try {
            String path = ex.getRequestURI().getPath().substring("/shibufangcao/".length()).replaceAll("^/+", "");
            int semi = path.indexOf(';');
            if (semi >= 0) path = path.substring(0, semi);
            Request req = new Request(ex, path);
            parseUrlEncoded(req, ex.getRequestURI().getRawQuery());
            parseBody(req, ex);
            String cookies = String.join(";", ex.getRequestHeaders().getOrDefault("Cookie", List.of()));
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID") && (req.sessionId == null || sessions.containsKey(kv[1]))) req.sessionId = kv[1];
            }
            String flag = req.param("flag");
            Handler h;
            synchronized (Backend.class) {
                h = routes.get(path + "?" + (flag == null ? "" : flag));
                if (h == null) h = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "?");   // a folder of files
            }
            Object out = null;
            if (h != null) synchronized (Backend.class) { out = h.handle(req); }
            if (out == null) {
                status = 404;
                JsonObject o = fail(404);
                o.addProperty("msg", "nothing at " + path + "?flag=" + flag);
                body = o.toString();
            } else if (out instanceof byte[]) {
                bytes = (byte[]) out;
                type = URLConnection.guessContentTypeFromName(path);
                if (type == null) type = "application/octet-stream";
            } else {
                body = out instanceof String ? (String) out : gson.toJson(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            JsonObject o = fail(500);
            o.addProperty("msg", String.valueOf(e));
            body = o.toString();
        }
        if (bytes == null) bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static void parseUrlEncoded(Request req, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            req.add(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void parseBody(Request req, HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) return;
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            parseMultipart(req, body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            parseUrlEncoded(req, new String(body, StandardCharsets.UTF_8).trim());
        }
    }

    private static void parseMultipart(Request req, byte[] b, byte[] delim) {
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the boundary
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, end));
            String name = headerAttr(head, "name"), fileName = headerAttr(head, "filename");
            if (name != null) {
                if (fileName != null) req.files.add(new Request.Upload(name, fileName, content));
                else req.add(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
