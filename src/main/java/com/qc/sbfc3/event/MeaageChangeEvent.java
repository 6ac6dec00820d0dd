/*
 * Wraps one public boolean flag, isVisiable, set from the constructor argument.
 */
package com.qc.sbfc3.event;

public class MeaageChangeEvent {
    public boolean isVisiable;

    public MeaageChangeEvent(boolean isVisiable) {
        this.isVisiable = isVisiable;
    }
}
