/*
 * Wraps one public boolean flag, isVisiable, set from the constructor argument.
 */
package com.qc.sbfc3.event;

public class OffcialEvent {
    public boolean isVisiable;

    public OffcialEvent(boolean isVisiable) {
        this.isVisiable = isVisiable;
    }

}
