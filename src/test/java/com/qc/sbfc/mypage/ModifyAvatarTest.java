package com.qc.sbfc.mypage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.ModifyAvatarActivity;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyAvatarTest extends AppTest {

    @Test
    public void changeAvatarUploadsTheChosenPicture() throws Exception {
        loginV2("13800000001", "123456");
        Activity activity = Robolectric.setupActivity(ModifyAvatarActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_modify_avatar_choose).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(activity.getCacheDir(), "chosen.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        activity.findViewById(R.id.btn_modify_avatar_save).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("OK", shadow.getResultIntent().getStringExtra("info"));
        String path = shadow.getResultIntent().getStringExtra("AvatarName");
        assertEquals(Utils.getPath() + "/.myAvatar/null.png", path);
        assertTrue(new File(path).exists());
        JsonObject user = Backend.find("users", "id", 1);
        assertTrue(user.get("avatar").getAsString().endsWith(Backend.rows("uploads").get(0).get("picName").getAsString()));
        assertEquals(user.get("avatar").getAsString(), SPUtil.getDefaultSP().getString(Utils.STUDENT_RESUMEINFO_AVATAR, ""));
    }
}
