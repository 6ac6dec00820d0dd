/*
 * Event with an int code, posted after a show is published.
 */
package com.qc.sbfc2.evevt;

/** 发布学生 show 成功后发出 */
public class PublishStuXiuEvent {
    public int code;

    public PublishStuXiuEvent(int code) {
        this.code = code;
    }
}
