/*
 * Checks the whole avatar change, started from the résumé editor under Robolectric. The test taps
 * the avatar, follows the avatar screen with next(), and answers that screen's pick request with a
 * real 400x300 PNG. It then saves and checks four things: the result extras, the file written on
 * disk, the user row in Backend and the stored preference. Afterwards it hands the result back
 * with back(), which needs the request that next() recorded. Finally it checks that both the
 * editor and the main screen's my page show a bitmap, the second time with the local copy deleted.
 */
package com.qc.sbfc.resume;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.MainActivity;
import com.qc.sbfc.activity.ModifyAvatarActivity;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc3.utils.CacheUtilsZL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Under the start command's graphics mode: pictures are decoded from files. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyAvatarTest extends ResumeTestBase {

    @Test
    public void changeAvatarFromTheResumeEditor() throws Exception {
        Activity resume = openResume();
        resume.findViewById(R.id.item_my_resume_avatar).performClick();
        Activity activity = next(resume, ModifyAvatarActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_modify_avatar_choose).performClick();
        // The pick request is taken off the shadow's queue and kept, because receiveResult below
        // must be given this same intent for the activity to match the answer to its request.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(activity.getCacheDir(), "chosen.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A real encoded PNG is written, not an empty file, because under native graphics the
        // screen decodes the chosen picture from this file.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        activity.findViewById(R.id.btn_modify_avatar_save).performClick();
        // Saving does not finish at once, so this polls until the activity is finishing; only then
        // are its result code and intent ready to be read.
        waitFor(activity::isFinishing);

        assertEquals("OK", shadow.getResultIntent().getStringExtra("info"));
        String path = shadow.getResultIntent().getStringExtra("AvatarName");
        assertEquals(Utils.getPath() + "/.myAvatar/null.png", path);
        assertTrue(new File(path).exists());
        JsonObject user = Backend.find("users", "id", 1);
        // Compared by suffix, not equality, so the stored avatar may carry anything before the
        // picture name of the first upload row.
        assertTrue(user.get("avatar").getAsString().endsWith(Backend.rows("uploads").get(0).get("picName").getAsString()));
        // The locally kept avatar must be the same string as the backend's, or screens reading the
        // preference would show a stale picture.
        assertEquals(user.get("avatar").getAsString(), SPUtil.getDefaultSP().getString(Utils.STUDENT_RESUMEINFO_AVATAR, ""));

        // back() looks up the request that next() recorded for this activity, so it must come
        // after next() for the same screen.
        back(resume, activity);                                   // the editor shows the crop
        assertTrue(((ImageView) resume.findViewById(R.id.item_my_resume_avatar)).getDrawable() instanceof BitmapDrawable);
        CacheUtilsZL.putBoolean(MainApplication.getContext(), "islogined", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.ib_main_my).performClick();         // so does the my page
        // A fixed pause is enough here because the avatar file is already on disk; the last check
        // below polls instead, since that one needs a server round trip.
        idle(100);
        assertTrue(((ImageView) main.findViewById(R.id.fragment_new_avatar)).getDrawable() instanceof BitmapDrawable);

        assertTrue(new File(path).delete());                        // started again without the local copy:
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        again.findViewById(R.id.ib_main_my).performClick();         // the my page fetches the new avatar from the server
        // Polls because the picture now comes over the backend, which takes an unknown number of
        // steps.
        waitFor(() -> ((ImageView) again.findViewById(R.id.fragment_new_avatar)).getDrawable() instanceof BitmapDrawable);
    }
}
