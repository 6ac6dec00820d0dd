// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves.
// Parameters of one request: query-string parameters go onto the URL; body
// parameters go into a UTF-8 url-encoded POST body, or, once a File is added,
// into a multipart/form-data body (httpmime) holding the texts and the files.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final List<String> fileNames = new ArrayList<String>();
    private final List<File> files = new ArrayList<File>();

    public RequestParams() {
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileNames.add(name);
        files.add(file);
    }

    /** The URL with the query-string parameters appended. */
    public String appendQueryString(String url) {
        if (queryParams.isEmpty()) {
            return url;
        }
        String query = URLEncodedUtils.format(queryParams, UTF_8);
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    /** The request body, or null when there are no body parameters. */
    public HttpEntity getEntity() {
        if (!files.isEmpty()) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                    .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                    .setCharset(UTF_8);
            ContentType text = ContentType.create("text/plain", UTF_8);
            for (NameValuePair p : bodyParams) {
                builder.addTextBody(p.getName(), p.getValue() == null ? "" : p.getValue(), text);
            }
            for (int i = 0; i < files.size(); i++) {
                File f = files.get(i);
                builder.addBinaryBody(fileNames.get(i), f, ContentType.DEFAULT_BINARY, f.getName());
            }
            return builder.build();
        }
        if (!bodyParams.isEmpty()) {
            return new UrlEncodedFormEntity(bodyParams, UTF_8);
        }
        return null;
    }
}
