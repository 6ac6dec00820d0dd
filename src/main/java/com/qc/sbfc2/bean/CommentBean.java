/*
 * Holds one comment or reply on a student show: its id, the reviewer's id and name, the text, and
 * the id and name of the person being replied to.
 */
package com.qc.sbfc2.bean;

/** 学生秀的评论 / 回复 */
public class CommentBean {

    private int commentId;
    /**
     * Numeric id of the commenter; the display name is kept separately in name.
     */
    private int reviewer;
    private String name;
    private String content;
    /**
     * Has a setter but no getter in this class.
     */
    private int receiverId;
    private String receiverName;

    public int getCommentId() {
        return commentId;
    }

    public int getReviewer() {
        return reviewer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}
