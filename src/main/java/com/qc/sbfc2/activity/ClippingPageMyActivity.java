/*
 * Runs the same cropping flow as ClippingPageActivity and changes only which camera temporary file
 * is read when the type is "takePicture".
 */
package com.qc.sbfc2.activity;

import com.qc.sbfc2.utils.ConstantSet;

/**
 * 裁剪个人风采照片（PersonalShowPopup）：同 ClippingPageActivity，拍照的临时文件为 myshowTemp.jpg
 */
public class ClippingPageMyActivity extends ClippingPageActivity {

    @Override
    protected String takePicturePath() {
        return ConstantSet.LOCALFILE + "myshowTemp.jpg";
    }
}
