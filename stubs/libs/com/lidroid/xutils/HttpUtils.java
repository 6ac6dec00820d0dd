// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves.
// Really sends the request with Apache HttpClient (a DefaultHttpClient per
// HttpUtils) on a small thread pool and calls the RequestCallBack on the main
// thread: onStart, onLoading, then onSuccess with the body as a String or
// onFailure with an HttpException (status outside 2xx, or the I/O error).
// Response cookies land in the CookieStore given to configCookieStore, else in
// the client's own store, which callers read through getHttpClient().
// Robolectric's android-all carries its own old org.apache.http.conn.ssl.SSLSocketFactory
// (and a few scheme/params classes) which win over httpclient's inside the sandbox and
// break DefaultHttpClient's default https scheme, so the client gets its own scheme
// registry: plain http, and https through the JDK's SSL sockets.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.HttpInetSocketAddress;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtils {
    private static final int TIMEOUT_MS = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "xUtils-http");
                    t.setDaemon(true);
                    return t;
                }
            });

    private final DefaultHttpClient httpClient;
    private volatile CookieStore cookieStore;

    public HttpUtils() {
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        schemes.register(new Scheme("https", 443, new TlsSocketFactory()));
        PoolingClientConnectionManager connections = new PoolingClientConnectionManager(schemes);
        connections.setDefaultMaxPerRoute(10);
        HttpParams params = new BasicHttpParams();
        params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT_MS);
        params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT_MS);
        httpClient = new DefaultHttpClient(connections, params);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void configCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Returns nothing, so a request can't be cancelled; xUtils returns an HttpHandler for that.
     */
    public <T> void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart is queued first, so it runs on the main thread before any result.
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(main, url, params, callBack);
            }
        });
    }

    private <T> void execute(Handler main, String url, RequestParams params,
                             final RequestCallBack<T> callBack) {
        try {
            // The method argument is never read, so every request goes out as a POST; xUtils
            // builds the request with the method passed to send.
            HttpPost request = new HttpPost(params == null ? url : params.appendQueryString(url));
            HttpEntity body = params == null ? null : params.getEntity();
            if (body != null) {
                request.setEntity(body);
            }
            HttpContext context = new BasicHttpContext();
            CookieStore store = cookieStore;
            if (store != null) {
                context.setAttribute(ClientContext.COOKIE_STORE, store);
            }
            HttpResponse response = httpClient.execute(request, context);
            StatusLine status = response.getStatusLine();
            HttpEntity entity = response.getEntity();
            final String text = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
            final int code = status.getStatusCode();
            if (code < 200 || code >= 300) {
                final String msg = code + " " + status.getReasonPhrase();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException("HTTP " + msg), msg);
                    }
                });
                return;
            }
            // onLoading runs once, after the whole body is read, with the body's length in
            // characters; xUtils reports progress in bytes while it reads.
            final long length = text.length();
            main.post(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    callBack.onLoading(length, length, false);
                    callBack.onSuccess(new ResponseInfo<T>((T) text));
                }
            });
        } catch (final Throwable e) {
            final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(new HttpException(msg, e), msg);
                }
            });
        }
    }

    /** https over the JDK's SSL sockets, checking the certificate against the host name. */
    private static final class TlsSocketFactory implements SchemeLayeredSocketFactory {
        private final SSLSocketFactory ssl = (SSLSocketFactory) SSLSocketFactory.getDefault();

        @Override
        public Socket createSocket(HttpParams params) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(Socket sock, InetSocketAddress remote, InetSocketAddress local,
                                    HttpParams params) throws IOException {
            Socket plain = sock != null ? sock : new Socket();
            if (local != null) {
                plain.bind(local);
            }
            plain.connect(remote, params.getIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 0));
            plain.setSoTimeout(params.getIntParameter(CoreConnectionPNames.SO_TIMEOUT, 0));
            String host = remote instanceof HttpInetSocketAddress
                    ? ((HttpInetSocketAddress) remote).getHttpHost().getHostName()
                    : remote.getHostString();
            return createLayeredSocket(plain, host, remote.getPort(), params);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params)
                throws IOException {
            SSLSocket s = (SSLSocket) ssl.createSocket(socket, target, port, true);
            SSLParameters sslParams = s.getSSLParameters();
            sslParams.setEndpointIdentificationAlgorithm("HTTPS");
            s.setSSLParameters(sslParams);
            s.startHandshake();
            return s;
        }

        @Override
        public boolean isSecure(Socket sock) {
            return sock instanceof SSLSocket;
        }
    }
}
