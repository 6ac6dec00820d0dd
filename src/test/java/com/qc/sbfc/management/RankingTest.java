/*
 * Tests the ranking screen of competition 3 in two cases: one reorders players by a simulated
 * drag, confirms the ranks and computes scores, the other changes the number of ranked places
 * through SetRankNumActivity3. open builds the screen with string extras and waits for two rows.
 * rows renders each row as its name followed by its place, if shown, and sum totals one user's
 * compeScores rows for a competition. Both tests log in as the publishing user.
 */
package com.qc.sbfc.management;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc3.ManageActivity.RankingPlayerActivity3;
import com.qc.sbfc3.ManageActivity.SetRankNumActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.qc.sbfc.account.SettingsTest.answerYes;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RankingTest extends AppTest {

    static RankingPlayerActivity3 open(String rankCount) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingPlayerActivity3.class)
                .putExtra("competitionId", "3").putExtra("rankCount", rankCount);
        RankingPlayerActivity3 a = Robolectric.buildActivity(RankingPlayerActivity3.class, intent).setup().get();
        // Two space-separated parts mean two rows rendered, because name and place are joined
        // without a space.
        waitFor(() -> rows(a).split(" ").length == 2);
        return a;
    }

    /** The rows as shown: name and place. */
    static String rows(Activity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_main);
        StringBuilder s = new StringBuilder();
        // Holders are looked up by adapter position up to the child count, which assumes positions
        // 0 to n-1 are all laid out.
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View row = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView place = (TextView) row.findViewById(R.id.tv_place);
            // The place is added only when shown. With one ranked place, the second row is just
            // the name, as in "张晓明第1名 王强".
            s.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(place.isShown() ? place.getText() : "").append(' ');
        }
        return s.toString().trim();
    }

    static int sum(String userId, String competitionId) {
        int sum = 0;
        for (com.google.gson.JsonObject r : Backend.rows("compeScores"))
            if (r.get("userId").getAsString().equals(userId) && r.get("competitionId").getAsString().equals(competitionId)) sum += r.get("score").getAsInt();
        return sum;
    }

    @Test
    public void rankPlayers() throws Exception {
        loginV3("13800000002", "abc123");
        RankingPlayerActivity3 a = open("2");
        assertEquals("张晓明第1名 王强第2名", rows(a));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_main);
        // Reflection reads the private field mItemDragAndSwipeCallback, so renaming that field
        // breaks this test.
        Field drag = RankingPlayerActivity3.class.getDeclaredField("mItemDragAndSwipeCallback");
        drag.setAccessible(true);                                                      // drag 王强 above 张晓明
        ItemDragAndSwipeCallback callback = (ItemDragAndSwipeCallback) drag.get(a);
        RecyclerView.ViewHolder held = rv.findViewHolderForAdapterPosition(1);
        // Selecting, moving onto position 0 and clearing is the same sequence of calls
        // ItemTouchHelper makes during a real drag.
        callback.onSelectedChanged(held, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(rv, held, rv.findViewHolderForAdapterPosition(0));
        callback.clearView(rv, held);
        waitFor(() -> "王强第1名 张晓明第2名".equals(rows(a)));

        a.findViewById(R.id.tv_ranking).performClick();
        answerYes(a, "确认此排名?");
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Join 4 belongs to 王强, who now holds rank 1 after the drag.
        assertEquals(1, Backend.find("compeJoins", "id", 4).get("rank").getAsInt());     // 王强
        a.findViewById(R.id.tv_calculating_integral).performClick();
        answerYes(a, "确认计算积分?");
        waitFor(() -> Backend.rows("compeScores").size() == 8);                         // 国家级: 30 each, 60/30 by place
        // Worked totals: user 3 (王强, first) gets 30 + 60 = 90, and user 1 (张晓明, second) gets 30 +
        // 30 = 60.
        assertEquals(90, sum("3", "3"));
        assertEquals(60, sum("1", "3"));
    }

    @Test
    public void setTheNumberRanked() throws Exception {
        loginV3("13800000002", "abc123");
        RankingPlayerActivity3 a = open("2");
        a.findViewById(R.id.tv_reset_rankCount).performClick();
        answerYes(a, "确认重置排名数?");
        Intent next = shadowOf(a).getNextStartedActivity();
        // The current rank count travels as the string "2" in the rankNumber extra.
        assertEquals("2", next.getStringExtra("rankNumber"));
        Activity set = Robolectric.buildActivity(SetRankNumActivity3.class, next).setup().get();
        ((EditText) set.findViewById(R.id.et_rankCount)).setText("3");                  // only 2 accepted
        set.findViewById(R.id.tv_sure).performClick();
        // 3 exceeds the two players, so the screen rejects it with a toast and stays open.
        waitFor(() -> "排名数大于参赛者，请重新设置排名数！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) set.findViewById(R.id.et_rankCount)).setText("1");
        set.findViewById(R.id.tv_sure).performClick();
        waitFor(set::isFinishing);
        assertEquals(1, Backend.find("compeManage", "competitionId", 3).get("rankCount").getAsInt());
        // The set screen starts the ranking screen again, and that intent is used to rebuild it
        // with the new count.
        Intent back = shadowOf(set).getNextStartedActivity();
        RankingPlayerActivity3 ranking = Robolectric.buildActivity(RankingPlayerActivity3.class, back).setup().get();
        waitFor(() -> "张晓明第1名 王强".equals(rows(ranking)));
    }
}
