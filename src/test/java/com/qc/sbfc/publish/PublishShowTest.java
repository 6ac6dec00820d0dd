/*
 * Tests for publishing a show with pictures, with a chosen video file and with a recorded video.
 * Each one checks the stored show, the upload and that the show appears on the user's show home. A
 * one-file content provider registered under the media store authority stands in for the phone's
 * media. The give helper writes that file, registers it with the provider and adds a first frame
 * for it. The pick helper runs whatever screen the publisher opened for a result, lets the test
 * drive it, and delivers the result back. The publish helper types a description, taps done and
 * returns the backend show with that description. The recording test also sets up a camera, the
 * camera permission and media info for the recorded file, and deletes that file at the end.
 */
package com.qc.sbfc.publish;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.activity.MyShowHomeActivity;
import com.qc.sbfc2.activity.PublishXiuActivity_TakingVideo;
import com.qc.sbfc2.activity.PublishXiuActivity_Video;
import com.qc.sbfc2.activity.PublishXiuActvity;
import com.qc.sbfc2.activity.TakeVideoNewActivity;
import com.qc.sbfc2.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishShowTest extends AppTest {

    /** The phone's media store: one file (a picture or a video). */
    public static class Media extends ContentProvider {
        /**
         * Static, so every provider instance returns the file last set by give; it must be set
         * before a query runs.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, projection, selection and order are all ignored: every query yields this single
            // row holding only the file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Both sessions (the publish screens post through xUtils 3, the show home through the v2 client) and the own id. */
    static void login() throws Exception {
        loginV3("13800000001", "123456");
        // The version 3 login comes first, then the version 2 login.
        loginV2("13800000001", "123456");
        // Stores student id 1 and its name in the default preferences, matching the account that
        // was just logged in.
        SPUtil.getDefaultSP().edit().putLong("studentId", 1).putString(Utils.STUDENT_RESUMEINFO_NAME, "张晓明").apply();
    }

    /** A file on the phone: the media store lists it, Robolectric's media reads a first frame from it (the shadow's getFrameAtTime() reads time 1). */
    public static File give(File file) throws Exception {
        // The parent folder may not exist yet (for instance under /sdcard), so it is created
        // before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 40x40 PNG whatever the file's extension, so even a ".mp4" file has real
            // bytes and a nonzero length to compare with the upload size.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = file.getPath();
        // Registering under MediaStore.AUTHORITY makes the app's media queries reach the Media
        // provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Without this frame, reading a thumbnail from the file would return nothing.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(file.getPath()), 1, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        return file;
    }

    /** Runs the screen the publisher just opened for a result, lets `fill` drive it, and hands its result back. */
    public static void pick(Activity publisher, Consumer<Activity> fill) throws Exception {
        // The publisher must have just started an activity for a result; otherwise next is null.
        ShadowActivity.IntentForResult next = shadowOf(publisher).getNextStartedActivityForResult();
        // The picker's class is loaded from the intent's component name, so any picker screen
        // works without naming it here.
        Activity picker = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
        fill.accept(picker);
        // The picker must finish itself before its result code and intent can be read.
        waitFor(picker::isFinishing);
        // Passing the same intent lets the publisher match the result to its request.
        shadowOf(publisher).receiveResult(next.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Types the description, taps 完成 and waits until the screen has published and closed; returns the new show. */
    static JsonObject publish(Activity a, int edit, String describe) throws Exception {
        ((EditText) a.findViewById(edit)).setText(describe);
        a.findViewById(R.id.tv_done).performClick();
        // Publishing is asynchronous; the backend is read only after the screen has closed.
        waitFor(a::isFinishing);
        // The show is looked up by its description, so each test uses a description of its own.
        return Backend.find("shows", "describe", describe);
    }

    /** Whether my show home lists the show with this text. */
    static boolean inMyShowHome(String text) throws Exception {
        Activity home = Robolectric.buildActivity(MyShowHomeActivity.class).setup().get();
        ListView list = home.findViewById(R.id.circleLv_perxiuhomepager);
        // More than three entries are awaited before the list is searched.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        // The rows only exist after a layout pass, so the list is measured exactly at 480 by 8000
        // to let it create all its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return shows(list, text);
    }

    static boolean shows(View v, String text) {
        // Depth-first search for a TextView whose text equals the given text exactly; a partial
        // match does not count.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void publishShowWithPictures() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishXiuActvity.class).putExtra("competitionId", "1");
        PublishXiuActvity a = Robolectric.buildActivity(PublishXiuActvity.class, intent).setup().get();
        a.findViewById(R.id.tv_done).performClick();
        // With no description, the done tap is refused before any picture check.
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());               // an empty description is refused
        ((EditText) a.findViewById(R.id.edt_publishxiu)).setText("食堂新菜");
        a.findViewById(R.id.tv_done).performClick();
        // A description without a picture gets the second refusal.
        assertEquals("亲，无图无真相，请选择一张图片吧", ShadowToast.getTextOfLatestToast());

        give(new File(RuntimeEnvironment.getApplication().getCacheDir(), "dish.png"));
        RecyclerView grid = a.findViewById(R.id.result_recycler);
        // The grid must be measured and laid out before its first child, the add cell, exists to
        // be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).performClick();                                                 // the "add" cell
        pick(a, p -> {
            ((GridView) p.findViewById(R.id.gv_images)).performItemClick(null, 0, 0);
            p.findViewById(R.id.tv_done).performClick();
        });
        // One entry is the add cell, so item count minus one is the number of chosen pictures,
        // here 1.
        assertEquals(1, grid.getAdapter().getItemCount() - 1);
        JsonObject show = publish(a, R.id.edt_publishxiu, "食堂新菜");
        // The values are joined through their JSON text, so a value stored as a string would print
        // in quotes and not match "1 1 1".
        assertEquals("1 1 1", show.get("type") + " " + show.get("competitionId") + " " + show.get("userId"));
        String picName = Backend.rows("uploads").get(0).get("picName").getAsString();
        // The show's first file must end with the name the upload was stored under.
        assertTrue(show.getAsJsonArray("showFile").get(0).getAsString().endsWith("/" + picName));
        assertTrue(inMyShowHome("食堂新菜"));
    }

    @Test
    public void publishShowWithVideoFile() throws Exception {
        login();
        // The file is registered before the screen opens, so the video list can find it.
        File video = give(new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.mp4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishXiuActivity_Video.class).putExtra("competitionId", "1");
        PublishXiuActivity_Video a = Robolectric.buildActivity(PublishXiuActivity_Video.class, intent).setup().get();
        a.findViewById(R.id.tv_done).performClick();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_publish_video).performClick();
        // Choosing row 0 finishes the picker with the chosen video.
        pick(a, p -> ((ListView) p.findViewById(R.id.lv_videos)).performItemClick(null, 0, 0));
        JsonObject show = publish(a, R.id.edt_publishxiu_video, "毕业旅行");
        // A show made from a chosen video file is stored with type 2.
        assertEquals(2, show.get("type").getAsInt());
        List<JsonObject> videos = Backend.rows("videos");
        // The uploaded size must equal the file's length on disk.
        assertEquals(video.length(), videos.get(0).get("size").getAsLong());
        assertTrue(show.getAsJsonArray("showFile").get(0).getAsString().endsWith("/" + videos.get(0).get("fileName").getAsString()));
        assertTrue(inMyShowHome("毕业旅行"));
    }

    @Test
    public void publishShowWithRecordedVideo() throws Exception {
        login();
        // The file sits outside the app's cache, so the finally block deletes it even when a check
        // fails.
        File record = give(new File("/sdcard/record.mp4"));     // what the recorder writes (Robolectric's recorder writes nothing)
        try {
            // Camera id 0 is registered with default camera info.
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());                       // the phone's back camera
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // The recorded file is given a 6000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeVideoNewActivity.class).putExtra("competitionId", "1");
            TakeVideoNewActivity camera = Robolectric.buildActivity(TakeVideoNewActivity.class, intent).setup().get();
            // The first tap starts recording; the second, made at once, stops too early.
            camera.findViewById(R.id.camer_iv_start).performClick();
            camera.findViewById(R.id.camer_iv_start).performClick();
            assertEquals("录制小于5秒", ShadowToast.getTextOfLatestToast());                 // too short: it keeps recording
            // Waits 5300 ms, past the 5-second minimum, before stopping again.
            idle(5300);
            camera.findViewById(R.id.camer_iv_start).performClick();
            // A long enough recording shows the finish panel.
            assertEquals(View.VISIBLE, camera.findViewById(R.id.rl_taking_finish).getVisibility());
            camera.findViewById(R.id.iv_taked_upload).performClick();
            Intent next = shadowOf(camera).getNextStartedActivity();
            // Tapping upload must both open the publish screen and close the camera screen.
            assertTrue(camera.isFinishing());
            PublishXiuActivity_TakingVideo a = Robolectric.buildActivity(PublishXiuActivity_TakingVideo.class, next).setup().get();
            JsonObject show = publish(a, R.id.edt_publishxiu_video, "操场夜跑");
            // A show from a recorded video is stored with type 3 and competition 1.
            assertEquals("3 1", show.get("type") + " " + show.get("competitionId"));
            assertEquals(record.length(), Backend.rows("videos").get(0).get("size").getAsLong());
            assertTrue(inMyShowHome("操场夜跑"));
        } finally {
            record.delete();
            record.getParentFile().delete();                                               // only when empty
        }
    }
}
