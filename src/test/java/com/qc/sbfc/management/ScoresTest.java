/*
 * Follows one user's score pages in sequence: personal space, then tag detail, then competition
 * score detail, then the rule page, checking texts on each. next asserts the class of the next
 * started activity and builds it from that intent; MatchListTest reuses it.
 */
package com.qc.sbfc.management;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc3.ManageActivity.CompeSourceActivity3;
import com.qc.sbfc3.ManageActivity.TagSourceDetailActivity3;
import com.qc.sbfc3.activity.IntegralRuleActivity3;
import com.qc.sbfc3.activity.PersonalDetailActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoresTest extends AppTest {

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong screen fails here with both class names, before anything is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void scoresByTagAndCompetitionAndTheRules() throws Exception {
        // The user id "1" is passed as a string under the key uesrId.
        Activity space = Robolectric.buildActivity(PersonalDetailActivity3.class, new Intent().putExtra("uesrId", "1")).setup().get();
        waitFor(() -> text(space, R.id.tv_type_name_00).length() > 0);                 // the 文体艺术 score tag
        space.findViewById(R.id.tag_listener00).performClick();
        Activity tag = next(space, TagSourceDetailActivity3.class);
        assertEquals("文体艺术 30", text(tag, R.id.tv_title) + " " + text(tag, R.id.tv_score));
        ListView list = (ListView) tag.findViewById(R.id.lv_main);
        waitFor(() -> list.getCount() == 2);                                          // one competition and the footer
        TextView score = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_score);
        assertEquals("30", score.getText().toString());
        // The first row, the one competition scored under this tag, opens its score detail.
        list.performItemClick(null, 0, 0);

        Activity compe = next(tag, CompeSourceActivity3.class);
        waitFor(() -> text(compe, R.id.tv_compeName).length() > 0);
        assertEquals("校园歌手大赛 30 校级 文体艺术", text(compe, R.id.tv_compeName) + " " + text(compe, R.id.tv_score) + " "
                + text(compe, R.id.tv_scales) + " " + text(compe, R.id.tv_compeCategory));
        ListView scores = (ListView) compe.findViewById(R.id.lv_main);
        // Position 1 of the scores list is the rank score for first place.
        assertEquals("排名积分（第1名）", ((TextView) scores.getAdapter().getView(1, null, scores).findViewById(R.id.tv_scoreName)).getText().toString());

        compe.findViewById(R.id.iv_wenhao).performClick();
        // peekNextStartedActivity leaves the intent in place, so next() on the following line
        // still receives it.
        waitFor(() -> shadowOf(compe).peekNextStartedActivity() != null);
        Activity rule = next(compe, IntegralRuleActivity3.class);
        assertTrue(text(rule, R.id.tv_scoreRule).startsWith("校级赛事：每位录取选手得参赛积分10分"));
    }
}
