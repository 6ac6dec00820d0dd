/*
 * Represents one review entry (sender, text, creation time and avatar) that can hold a single
 * nested entry of the same type as its reply, plus a list of ability scores. Four constructors
 * fill different subsets: two carry the reply and abilities, one carries the read flag, and one
 * only the basic text fields; anything a constructor skips stays null or 0. toString descends into
 * the nested reply, printing it through the same method.
 */
package com.qc.sbfc.entity;

import java.util.List;

public class TutorComProEntity {
    private long reviewsId;
    private long senderId;
    private String senderName;
    private String content;
    private String createTime;
    private String avatar;
    private List<StudentAbilityEntity> userAbilityList;
    /**
     * Despite the name, holds one nested entry rather than a list, so an entry carries at most one
     * reply, which can itself hold another and so form a chain.
     */
    private TutorComProEntity answerReviewsList;
    /**
     * isAnswer and isRead are boxed and stay null unless supplied: only the first full constructor
     * sets isAnswer, and only the read-flag constructor sets isRead.
     */
    private Boolean isAnswer;
    private Boolean isRead;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public TutorComProEntity() {
    }
    /**
     * Full constructor: sets every field except isRead.
     */
    public TutorComProEntity(long reviewsId, long senderId, String senderName, String content, String createTime,String avatar,
                             List<StudentAbilityEntity> userAbilityList, TutorComProEntity answerReviewsList, Boolean isAnswer) {
        this.reviewsId = reviewsId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.content = content;
        this.createTime = createTime;
        this.avatar = avatar;
        this.userAbilityList = userAbilityList;
        this.answerReviewsList = answerReviewsList;
        this.isAnswer = isAnswer;
    }

    /**
     * Like the read-flag constructor, takes senderId before reviewsId, the reverse of the other
     * two; both are long, so swapped arguments still compile. content, isAnswer and isRead stay
     * unset.
     */
    public TutorComProEntity(long senderId, String senderName, long reviewsId, String createTime,
                             TutorComProEntity answerReviewsList, List<StudentAbilityEntity> userAbilityList,String avatar) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.reviewsId = reviewsId;
        this.createTime = createTime;
        this.answerReviewsList = answerReviewsList;
        this.userAbilityList = userAbilityList;
        this.avatar = avatar;
    }

    /**
     * Leaves avatar, the ability list, the reply and isAnswer null, so entries built here carry a
     * read flag but no reply.
     */
    public TutorComProEntity(long senderId, String senderName, long reviewsId, String createTime, Boolean isRead,String content) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.reviewsId = reviewsId;
        this.createTime = createTime;
        this.isRead = isRead;
        this.content=content;
    }

    /**
     * Text-only form; avatar, abilities, reply and both flags stay null.
     */
    public TutorComProEntity(long reviewsId, long senderId, String senderName, String content, String createTime) {
        this.reviewsId = reviewsId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.content = content;
        this.createTime = createTime;
    }

    public long getReviewsId() {
        return reviewsId;
    }

    public void setReviewsId(long reviewsId) {
        this.reviewsId = reviewsId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns a boxed value; assigning a null result to a boolean throws NullPointerException.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    public List<StudentAbilityEntity> getUserAbilityList() {
        return userAbilityList;
    }

    public void setUserAbilityList(List<StudentAbilityEntity> userAbilityList) {
        this.userAbilityList = userAbilityList;
    }

    public TutorComProEntity getAnswerReviewsList() {
        return answerReviewsList;
    }

    public void setAnswerReviewsList(TutorComProEntity answerReviewsList) {
        this.answerReviewsList = answerReviewsList;
    }

    public Boolean getAnswer() {
        return isAnswer;
    }

    public void setAnswer(Boolean answer) {
        isAnswer = answer;
    }

    /**
     * Nested reply and ability list are printed through their own toString, so a chain of replies
     * appears in full inside the outer string.
     */
    @Override
    public String toString() {
        return "TutorComProEntity{" +
                "reviewsId=" + reviewsId +
                ", senderId=" + senderId +
                ", senderName='" + senderName + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", isRead=" + isRead +
                ", avatar='" + avatar + '\'' +
                ", isAnswer=" + isAnswer +
                ", userAbilityList=" + userAbilityList +
                ", answerReviewsList=" + answerReviewsList +
                '}';
    }

    /**
     * Public-field pair of an ability name and its score; it has no toString, so inside the outer
     * toString each element prints as its class name and hash.
     */
    public static class StudentAbilityEntity {
        public String abilityName;
        public int score;

        public StudentAbilityEntity(String abilityName, int score) {
            this.abilityName = abilityName;
            this.score = score;
        }
    }
}
