/*
 * Bridges circle-feed actions to CircleModel and reports each finished action to an
 * ICircleViewUpdate. Every public action method but showLogin passes the model an anonymous
 * IDataRequestListener with the caller's arguments captured as finals. When the model calls
 * loadSuccess, that listener ignores the returned object and calls the matching update2 method on
 * getView() with those captured arguments. The only state held here is one CircleModel built in
 * the constructor. Only a success path is wired, so a request that never calls loadSuccess leaves
 * the view untouched.
 */
package com.qc.sbfc2.mvp.presenter;

import com.qc.sbfc2.mvp.modle.CircleModel;
import com.qc.sbfc2.mvp.modle.IDataRequestListener;
import com.qc.sbfc2.mvp.view.ICircleViewUpdate;

public class CirclePresenter extends BasePresenter<ICircleViewUpdate> {

    /**
     * One model per presenter, reused by every action method below.
     */
    private CircleModel mCircleModel;

    public CirclePresenter() {
        mCircleModel = new CircleModel();
    }

    /**
     * Only the id is needed, because the view is told to drop the whole circle without a list
     * position.
     */
    public void deleteCircle(final long circleId) {
        mCircleModel.deleteCircle(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                getView().update2DeleteCircle(circleId);
            }
        }, circleId);
    }

    /**
     * The model gets circleId and type, while the view gets circlePosition and circleId; type is
     * not passed on to the view.
     */
    public void addFavort(final int circlePosition, final long circleId, int type) {
        mCircleModel.addFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                getView().update2AddFavorite(circlePosition, circleId);
            }
        }, circleId, type);
    }

    public void deleteFavort(final int circlePosition, final long circleId, final int type) {
        mCircleModel.deleteFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                getView().update2DeleteFavort(circlePosition, circleId);
            }
        }, circleId, type);
    }

    /**
     * The collect pair has the same shape as the favourite pair: circlePosition is kept only for
     * the view callback.
     */
    public void addCollect(final int circlePosition, final long circleId, int type) {
        mCircleModel.addCollect(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                getView().update2AddCollect(circlePosition, circleId);
            }
        }, circleId, type);
    }

    public void deleteCollect(final int circlePosition, final long circleId, final int type) {
        mCircleModel.deleteCollect(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                getView().update2DeleteCollect(circlePosition, circleId);
            }
        }, circleId, type);
    }

    public void enableShow(final int circlePosition, final long circleId, final int type) {
        mCircleModel.enableShow(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                getView().update2EnableShow(circlePosition, circleId);
            }
        }, circleId, type);
    }

    /**
     * content and circleId go to the model only, while replyUserName, replyUserId and
     * circlePosition go to the view only; type and commentId go to both.
     */
    public void addComment(final int circlePosition, final int type, final String replyUserName, final int replyUserId,
                             final long circleId, String content, final int commentId) {
        mCircleModel.addComment(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                getView().update2AddComment(circlePosition, type, replyUserName, replyUserId, commentId);
            }
        }, circleId, content, type, commentId);
    }

    /**
     * A comment is found by commentId alone in the model and by circlePosition plus commentId in
     * the view.
     */
    public void deleteComment(final int circlePosition, final int commentId) {
        mCircleModel.deleteComment(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                getView().update2DeleteComment(circlePosition, commentId);
            }
        }, commentId);
    }

    /**
     * Calls the view directly, without going through the model.
     */
    public void showLogin(){
        getView().showLogin();
    }

}
