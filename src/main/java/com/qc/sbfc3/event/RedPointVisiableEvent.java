/*
 * Wraps one public boolean flag, isVisiable, set from the constructor argument.
 */
package com.qc.sbfc3.event;

public class RedPointVisiableEvent {
    public boolean isVisiable;

    public RedPointVisiableEvent(boolean isVisiable) {
        this.isVisiable = isVisiable;
    }

}
