// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves.
// Holds only the HttpMethod enum the app passes to HttpUtils.send (it only posts).
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
