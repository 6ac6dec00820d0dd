/*
 * Holds one consultation message and the reply to it. The no-argument constructor leaves every
 * field at its default, 0 or null, while the full constructor sets all seven. Getters expose the
 * sender name, avatar, content, creation time and answer; the message and sender ids have none.
 */
package com.qc.sbfc.entity;

/** 项目答疑（学生咨询与企业回复） */
public class ProjectConsultEntity {
    private long messageId;
    private long senderId;
    private String senderName;
    private String avatar;
    private String content;
    private String createTime;
    private String answerMessage;

    public ProjectConsultEntity() {
    }

    public ProjectConsultEntity(long messageId, long senderId, String senderName, String avatar,
                                String content, String createTime, String answerMessage) {
        this.messageId = messageId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.avatar = avatar;
        this.content = content;
        this.createTime = createTime;
        this.answerMessage = answerMessage;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAnswerMessage() {
        return answerMessage;
    }
}
