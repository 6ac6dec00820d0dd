/*
 * Event carrying the thumbnail file names produced by an upload; the constructor keeps the
 * caller's list reference rather than copying it.
 */
package com.qc.sbfc2.evevt;

import java.util.List;

/** 上传后缩略图的文件名 */
public class MyHttpImagesThumPathEvent {
    public List<String> mImagesPath;

    public MyHttpImagesThumPathEvent(List<String> mImagesPath) {
        this.mImagesPath = mImagesPath;
    }

    public List<String> getmImagesPath() {
        return mImagesPath;
    }
}
