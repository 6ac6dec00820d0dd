/*
 * Checks that tapping media in a show row opens the matching full-screen screen. Each test reads
 * the Intent that the home activity started and builds the next activity from it. The first test
 * opens the logged-in user's own show home and taps the second picture of a show. It expects the
 * image pager at index 1 with the indicator "2/2". The second test opens user 2's home, taps a
 * show's video control and checks the path the player was given.
 */
package com.qc.sbfc.shows;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.qc.sbfc.R;
import com.qc.sbfc2.activity.ImagePagerActivity;
import com.qc.sbfc2.activity.MyShowHomeActivity;
import com.qc.sbfc2.activity.PersonXIuHomePagerActivity;
import com.qc.sbfc2.activity.VideoPlayingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShowMediaTest extends ShowsTestBase {

    @Test
    public void openAPictureFullScreen() throws Exception {
        login(1, "13800000001", "123456");
        Activity home = Robolectric.buildActivity(MyShowHomeActivity.class).setup().get();
        final ListView list = home.findViewById(R.id.circleLv_perxiuhomepager);
        waitFor(() -> shows(list) == 2);
        // row() lays the list out first, so the rows exist as child views; child 1 of the grid's
        // first child group is tapped, which the asserts below expect to be the second picture.
        ViewGroup images = row(list, "图书馆的早晨").findViewById(R.id.multiImagView);
        ((ViewGroup) images.getChildAt(0)).getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
        // ViewPager positions start at 0 while the indicator counts from 1, so position 1 reads
        // "2/2".
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.vp_imagepager)).getCurrentItem());
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_indicator_imagepager)).getText().toString());
    }

    @Test
    public void openARecordedVideosPlayer() throws Exception {
        login(1, "13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonXIuHomePagerActivity.class).putExtra("UESRID", 2L);
        Activity home = Robolectric.buildActivity(PersonXIuHomePagerActivity.class, intent).setup().get();
        final ListView list = home.findViewById(R.id.circleLv_perxiuhomepager);
        waitFor(() -> shows(list) == 2);
        row(list, "操场上的一分钟").findViewById(R.id.star_ImageButton).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        VideoPlayingActivity player = Robolectric.buildActivity(VideoPlayingActivity.class, next).setup().get();
        // The VideoView shadow records the path that was set on it, without any playback.
        String path = shadowOf((VideoView) player.findViewById(R.id.vv_videoplaying)).getVideoPath();
        // The path doubles as the failure message, so a mismatch shows the actual value; only the
        // ending is compared, so the part of the URL in front may vary.
        assertTrue(path, path.endsWith("/shibufangcao/upload/show3.mp4"));
    }
}
