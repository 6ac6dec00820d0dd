package com.qc.backend;

/** One endpoint of the backend stand-in: answers a request with a JsonObject (or any object Gson writes, or a raw String). */
public interface Handler {
    Object handle(Request req) throws Exception;
}
