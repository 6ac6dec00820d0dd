/*
 * Pairs a feedback theme's id with its display name; both are set in the constructor and cannot be
 * changed afterwards.
 */
package com.qc.sbfc.entity;

/** 意见反馈主题 */
public class FeedbackThemeEntity {
    private long themeId;
    private String themeName;

    public FeedbackThemeEntity(long themeId, String themeName) {
        this.themeId = themeId;
        this.themeName = themeName;
    }

    public long getThemeId() {
        return themeId;
    }

    public String getThemeName() {
        return themeName;
    }
}
