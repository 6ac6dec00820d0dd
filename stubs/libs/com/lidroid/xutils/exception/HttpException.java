// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves.
// The error handed to RequestCallBack.onFailure: an HTTP status outside 2xx
// (the message names the status) or the I/O error that broke the request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
