/*
 * Event carrying the local paths of the picked images; the constructor keeps the caller's list
 * reference rather than copying it.
 */
package com.qc.sbfc2.evevt;

import java.util.List;

/** 选中图片（压缩后）的本地路径 */
public class MyImagesPathEvent {
    public List<String> mImagesPath;

    public MyImagesPathEvent(List<String> mImagesPath) {
        this.mImagesPath = mImagesPath;
    }

    public List<String> getmImagesPath() {
        return mImagesPath;
    }
}
