/*
 * Wraps a single public boolean, isStart, set from the constructor argument.
 */
package com.qc.sbfc3.event;

public class IsStart {
    public boolean isStart;
    public IsStart(boolean isStart) {
        this.isStart = isStart;
    }
}
