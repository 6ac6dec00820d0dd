/*
 * Holder for a stage's player list; the nested UsersBean declares no fields.
 */
package com.qc.sbfc3.bean;

/**
 * 比赛阶段的选手名单（排名页只声明了它的选手列表）
 */
public class PickOffPlayerBean {

    public static class UsersBean {
    }
}
