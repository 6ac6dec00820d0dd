/*
 * Holds one student show item: author, description, tag and topic, media files with their
 * thumbnails, praise and collection state, and its comments. Praise count and the praise and
 * collected flags are the only mutable state; every other field is read-only after parsing.
 */
package com.qc.sbfc2.bean;

import java.util.ArrayList;
import java.util.List;

/** 学生秀（showList 的元素） */
public class StuPersonBean {

    private long showId;
    private long userId;
    private String name;
    private String avatar;
    private String showDescribe;
    private String createTime;
    private String showTag;
    private String topicTitle;
    private int praiseCount;
    private boolean isPraise;
    private boolean isCollected;
    private boolean isEnable;
    /** 1 图片, 2 上传视频, 3 小视频 */
    private int type;
    /**
     * These three lists start empty, so when the JSON omits them callers get empty lists rather
     * than null.
     */
    private List<String> showFile = new ArrayList<String>();
    private List<String> thumbnails = new ArrayList<String>();
    private List<CommentBean> comments = new ArrayList<CommentBean>();

    public long getShowId() {
        return showId;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShowDescribe() {
        return showDescribe;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getShowTag() {
        return showTag;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * Accessor named isIsPraise after the field isPraise; isIsCollected follows the same pattern.
     */
    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isIsCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public int getType() {
        return type;
    }

    public List<String> getShowFile() {
        return showFile;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    /**
     * True only for a non-null, non-empty list; the null check lets callers ask without checking
     * comments first.
     */
    public boolean hasComment() {
        return comments != null && comments.size() > 0;
    }
}
