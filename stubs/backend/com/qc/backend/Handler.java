package com.qc.backend;

/** One endpoint of the backend stand-in: answers a request with a JsonObject (or any object Gson writes, or a raw String), a file's bytes, or null for 404. */
public interface Handler {
    Object handle(Request req) throws Exception;
}
