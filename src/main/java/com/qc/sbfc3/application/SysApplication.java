/*
 * Keeps one shared registry of activities that callers add, so that exit can finish them all at
 * once. getInstance creates the single instance lazily under the class lock.
 */
package com.qc.sbfc3.application;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的页面，退出时一起关闭
 */
public class SysApplication {

    private static SysApplication instance;
    /**
     * Activities stay in this list until exit runs, and nothing else removes them.
     */
    private List<Activity> activities = new LinkedList<Activity>();

    public static synchronized SysApplication getInstance() {
        if (instance == null) {
            instance = new SysApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so finish is not called on them
            // again. Afterwards clear empties the list for later use.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
