/*
 * Callbacks through which CirclePresenter updates the screen once a circle, favourite, collect,
 * show or comment request succeeds. The two int constants are values for the type argument of
 * update2AddComment.
 */
package com.qc.sbfc2.mvp.view;

public interface ICircleViewUpdate {

    int TYPE_PUBLIC_COMMENT = 0;//发表评论
    int TYPE_REPLY_COMMENT = 1;//回复评论


    /**
     * The one callback that gets no list position.
     */
    void update2DeleteCircle(long circleId);

    void update2AddFavorite(int circlePosition, long circleId);

    void update2DeleteFavort(int circlePosition, long circleId);

    void update2EnableShow(int circlePosition, long circleId);

    void update2AddCollect(int circlePosition, long circleId);

    void update2DeleteCollect(int circlePosition, long circleId);

    /**
     * type is carried through from CirclePresenter.addComment unchanged.
     */
    void update2AddComment(int circlePosition, int type, String replyUserName, int replyUserId, int commentId);

    void update2DeleteComment(int circlePosition, int commentId);
    
    void showLogin();

}
