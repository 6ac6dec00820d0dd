// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves.
// What RequestCallBack.onSuccess receives: the response body in `result`.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
