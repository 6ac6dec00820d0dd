/*
 * Tests the two picture uploads of the résumé editor: the student-card credential and the personal
 * show picture. The helper picture() writes a real PNG into the activity's cache dir. Each test
 * answers the popup's gallery or album request with that file. The credential popup gets a file
 * Uri as the result's data. The show popup gets a path extra and then starts a clipping screen,
 * which is followed with next() and back(). Both tests wait for the upload toast before
 * submitting. Both then check that the stored row names the same picture as the first uploads row.
 */
package com.qc.sbfc.resume;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.R;
import com.qc.sbfc.popup.PersonalShowPopup;
import com.qc.sbfc.popup.UpLoadCredentialPopup;
import com.qc.sbfc2.activity.ClippingPageMyActivity;
import com.qc.sbfc2.activity.SelectOneImagesFromLocalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.qc.sbfc.account.SettingsTest.answerYes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResumeUploadsTest extends ResumeTestBase {

    /**
     * Encodes a blank 400x300 ARGB bitmap as PNG into the cache dir under the given name. The file
     * is complete and closed before it is returned.
     */
    static File picture(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void uploadCredentialPicture() throws Exception {
        Activity resume = openResume();
        resume.findViewById(R.id.btn_item_my_resume_upload).performClick();
        Activity card = next(resume, UpLoadCredentialPopup.class);
        card.findViewById(R.id.ib_uploadstucadr_photo).performClick();
        answerYes(card, "选择相册/照相机");                                  // 相册
        Intent gallery = shadowOf(card).getNextStartedActivityForResult().intent;
        // The credential popup reads the chosen picture from the result's data Uri.
        shadowOf(card).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(card, "card.png"))));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));   // the popup has the picture's name (the backend row comes before)
        ((EditText) card.findViewById(R.id.et_uploadstucadr_name)).setText("张晓明");
        ((EditText) card.findViewById(R.id.et_uploadstucadr_stuno)).setText("2015001");
        card.findViewById(R.id.btn_uploadstucadr_submit).performClick();
        waitFor(card::isFinishing);
        back(resume, card);
        // Handing the card popup's result back must make the credentials icon visible in the
        // editor.
        assertEquals(View.VISIBLE, resume.findViewById(R.id.ib_item_my_resume_credentials).getVisibility());
        JsonObject stored = Backend.rows("studentCards").get(0);
        // The JSON elements are compared directly, so type and value must both match the picture
        // name of the upload row.
        assertEquals(Backend.rows("uploads").get(0).get("picName"), stored.get("picName"));
        assertEquals("2015001", stored.get("studentNo").getAsString());
        // A freshly opened editor finds the stored card and offers to upload it again.
        assertEquals("重新上传", text(openResume(), R.id.btn_item_my_resume_upload));
    }

    @Test
    public void uploadShowPicture() throws Exception {
        Activity resume = openResume();
        resume.findViewById(R.id.ib_item_my_resume_show_photo).performClick();
        Activity show = next(resume, PersonalShowPopup.class);
        show.findViewById(R.id.ib_personal_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectImage_from_local).performClick();
        Intent album = shadowOf(show).getNextStartedActivityForResult().intent;
        assertEquals(SelectOneImagesFromLocalActivity.class.getName(), album.getComponent().getClassName());
        // Unlike the credential popup, the local album answers with a file path extra, not a Uri.
        shadowOf(show).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("path", picture(show, "me.png").getPath()));
        // Once it has the album's answer, the show popup starts the clipping screen for a result.
        // Its crop is handed back with back(show, clip).
        Activity clip = next(show, ClippingPageMyActivity.class);
        clip.findViewById(R.id.tv_done_clippingpage).performClick();
        back(show, clip);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));   // the popup has the picture's name (the backend row comes before)
        ((EditText) show.findViewById(R.id.et_personal_info)).setText("我的风采");
        show.findViewById(R.id.btn_personal_submit).performClick();
        waitFor(show::isFinishing);
        back(resume, show);
        assertEquals("我的风采", text(resume, R.id.tv_item_my_resume_show_text));
        JsonObject saved = Backend.find("resumes", "studentId", 1);
        // The résumé keeps the uploaded picture's name in psShow and the typed text in
        // psShowDescribe.
        assertEquals(Backend.rows("uploads").get(0).get("picName"), saved.get("psShow"));
        assertEquals("我的风采", saved.get("psShowDescribe").getAsString());
    }
}
