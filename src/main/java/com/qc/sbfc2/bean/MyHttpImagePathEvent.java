/*
 * Carries a list of image path strings; the constructor and setter store the given list reference
 * itself, so later changes to that list show through.
 */
package com.qc.sbfc2.bean;

import java.util.List;

public class MyHttpImagePathEvent {
    public List<String> mImagesPath;

    public MyHttpImagePathEvent(List<String> mImagesPath) {
        this.mImagesPath = mImagesPath;
    }

    public List<String> getmImagesPath() {
        return mImagesPath;
    }

    public void setmImagesPath(List<String> mImagesPath) {
        this.mImagesPath = mImagesPath;
    }
}
