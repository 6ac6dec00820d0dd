/*
 * Wraps the show's network actions (delete, like, favourite, hide or restore, comment, reply,
 * delete comment) as POST requests. Each public method puts the show id and its other fields into
 * a RequestParams. It then hands the params to the shared post helper with the matching URL. The
 * helper is the only place a response reaches the caller's IDataRequestListener, and only through
 * loadSuccess.
 */
package com.qc.sbfc2.mvp.modle;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc3.utils.Constant3;

import org.json.JSONObject;

/**
 * 学生秀的点赞、收藏、评论、回复、删除等请求
 */
public class CircleModel {

    /**
     * Removes a whole show by its id. A listener is only called back if the server's reply has
     * return set to true.
     */
    public void deleteCircle(IDataRequestListener listener, long circleId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", String.valueOf(circleId));
        post(Constant.DELETESHOW_URL, params, listener);
    }

    /** type 1 点赞 */
    public void addFavort(IDataRequestListener listener, long circleId, int type) {
        // The caller's type goes to the server unchanged, so the value passed decides like or
        // unlike, not the name of this method.
        praiseOrNot(listener, circleId, type);
    }

    /** type 2 取消点赞 */
    public void deleteFavort(IDataRequestListener listener, long circleId, int type) {
        // This is the same request as addFavort. Only the type the caller passes, 2 for unlike,
        // makes it different.
        praiseOrNot(listener, circleId, type);
    }

    /** type 1 收藏 */
    public void addCollect(IDataRequestListener listener, long circleId, int type) {
        // The type is sent unchanged, so passing 1 here is what asks for a favourite.
        collectOrNot(listener, circleId, type);
    }

    /** type 2 取消收藏 */
    public void deleteCollect(IDataRequestListener listener, long circleId, int type) {
        // This is the same request as addCollect, with type 2 expected for un-favouriting.
        collectOrNot(listener, circleId, type);
    }

    /** type 1 屏蔽, 2 恢复 */
    public void enableShow(IDataRequestListener listener, long circleId, int type) {
        // Hiding and restoring share one endpoint, and the type field chooses between them. The
        // URL comes from Constant3, not Constant.
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", String.valueOf(circleId));
        params.addBodyParameter("type", String.valueOf(type));
        post(Constant3.ENABLE_OR_NOT_URL, params, listener);
    }

    /** type 0 评论学生秀, 1 回复 commentId 这条评论 */
    public void addComment(IDataRequestListener listener, long circleId, String content, int type, int commentId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", String.valueOf(circleId));
        params.addBodyParameter("content", content);
        // Only type 1 sends commentId and goes to the reply URL. Any other value, including 0,
        // posts a top-level comment and ignores commentId.
        if (type == 1) {
            params.addBodyParameter("commentId", String.valueOf(commentId));
            post(Constant.ANSWERSHOWCOMMENT_URL, params, listener);
        } else {
            post(Constant.COMMENTSHOW_URL, params, listener);
        }
    }

    /**
     * Only the comment id is sent. The show it belongs to is not part of this request.
     */
    public void deleteComment(IDataRequestListener listener, int commentId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("commentId", String.valueOf(commentId));
        post(Constant.DELETESHOWCOMMENT_URL, params, listener);
    }

    /**
     * This is the shared body for like and unlike. Both use showId plus the type as a string,
     * posted to one URL.
     */
    private void praiseOrNot(IDataRequestListener listener, long circleId, int type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", String.valueOf(circleId));
        params.addBodyParameter("type", String.valueOf(type));
        post(Constant.PRAISEORNOTSHOW_URL, params, listener);
    }

    /**
     * This is the shared body for favourite and un-favourite. It has the same shape as praiseOrNot
     * but a different URL.
     */
    private void collectOrNot(IDataRequestListener listener, long circleId, int type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", String.valueOf(circleId));
        params.addBodyParameter("type", String.valueOf(type));
        post(Constant.COLLECTORNOTSHOW_URL, params, listener);
    }

    /** 只有服务器返回 return 为 true 时才回调 loadSuccess */
    private void post(String url, RequestParams params, final IDataRequestListener listener) {
        // The application context is used rather than a caller's context, so the request does not
        // hold on to any screen.
        HttpcookeiUtils.parseJsonFromHttp(MainApplication.getContext(), url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String json) {
                try {
                    // optBoolean gives false when "return" is missing. A blank body, false or no
                    // key all end without any callback to the listener.
                    if (!TextUtils.isEmpty(json) && new JSONObject(json).optBoolean("return")) {
                        listener.loadSuccess(json);
                    }
                } catch (Exception e) {
                    // A body that is not JSON throws inside the JSONObject constructor and is only
                    // logged here, so the listener hears nothing.
                    e.printStackTrace();
                }
            }

            // Failure, start and progress events are ignored, so the listener is told only about
            // success.
            @Override
            public void onFailureCallback(HttpException e, String s) {
            }

            @Override
            public void onStartCallback() {
            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {
            }
        });
    }
}
