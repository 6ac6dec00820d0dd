/*
 * Read-only topic record with id, title, picture, content and link, all set by the constructor.
 */
package com.qc.sbfc.entity;

/** 话题 */
public class TopicDataEntity {
    private long topicId;
    private String title;
    private String picture;
    private String content;
    private String link;

    /**
     * topicId is a boxed Long unboxed into a long field, so passing null throws
     * NullPointerException.
     */
    public TopicDataEntity(Long topicId, String title, String picture, String content, String link) {
        this.topicId = topicId;
        this.title = title;
        this.picture = picture;
        this.content = content;
        this.link = link;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}
