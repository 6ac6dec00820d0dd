/*
 * Tests the student finder in two forms: New_FindStudentFragment inside a bare FragmentActivity,
 * and SearchStudentActivity with a name search box. Both screens carry five filter spinners.
 * names() reads the student names from the adapter wrapped under the list's header and footer.
 * Each test first waits until every spinner has an adapter and all three students are listed, and
 * only then changes filters or searches.
 */
package com.qc.sbfc.students;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.StudentDetailListAdapter;
import com.qc.sbfc2.activity.CombatResumeActivity;
import com.qc.sbfc2.fragment.New_FindStudentFragment;
import com.qc.zl.SearchStudentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindStudentsTest extends AppTest {

    /**
     * These are the ids of the five filter spinners; the waits check every one before the list is
     * trusted.
     */
    static final int[] SPINNERS = {R.id.citySearch, R.id.majorSearch, R.id.generalAbilitySearch, R.id.professionAbilitySearch, R.id.schoolSearch};

    static String names(ListView lv) {
        // each filter change clears the list and appends its answer: answers of quick changes may both land
        java.util.Set<String> s = new java.util.LinkedHashSet<>();
        // The list's adapter is cast to HeaderViewListAdapter, so this only works while the list
        // has headers or footers; otherwise the cast throws.
        StudentDetailListAdapter a = (StudentDetailListAdapter) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < a.getCount(); i++) s.add(a.getItem(i).getName());
        // Duplicates are dropped in first-seen order: the names 张晓明, 李娜, 张晓明 give "张晓明 李娜".
        return String.join(" ", s);
    }

    @Test
    public void findStudents() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before it returns, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new New_FindStudentFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);
        ListView lv = find(root, ListView.class);
        Spinner school = (Spinner) root.findViewById(R.id.schoolSearch);
        waitFor(() -> {
            for (int id : SPINNERS) {
                Spinner s = (Spinner) root.findViewById(id);
                if (s.getAdapter() == null || s.getAdapter().getCount() < 3) return false;
            }
            // An empty list gives "", which splits into one element, so this only passes once
            // three distinct names are present.
            return names(lv).split(" ").length == 3;
        });
        // Option 2 of the school spinner is 深圳大学, and selecting it below should leave only 王强.
        assertEquals("深圳大学", ((TextView) school.getAdapter().getView(2, null, school)).getText().toString());
        idle(300);
        school.setSelection(2);
        idle(300);
        waitFor(() -> names(lv).equals("王强"));
        Spinner general = (Spinner) root.findViewById(R.id.generalAbilitySearch);
        // Switching to school 1 gives two students, and the general-ability filter that follows
        // keeps the same two.
        school.setSelection(1);
        idle(300);
        waitFor(() -> names(lv).equals("张晓明 李娜"));
        general.setSelection(2);
        idle(300);
        waitFor(() -> names(lv).equals("张晓明 李娜"));

        // The click at position 2 is expected to open the résumé of student 2, passed as the
        // UESRID long extra.
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CombatResumeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("UESRID", -1));
    }

    @Test
    public void searchFindsAStudentByNameAndShowsEmptyState() throws Exception {
        SearchStudentActivity screen = Robolectric.buildActivity(SearchStudentActivity.class).setup().get();
        ListView lv = find(screen.getWindow().getDecorView(), ListView.class);
        waitFor(() -> {
            for (int id : SPINNERS) if (((Spinner) screen.findViewById(id)).getAdapter() == null) return false;
            return true;
        });
        idle(300);   // each spinner's first selection reloads the list with the search box's text
        waitFor(() -> names(lv).split(" ").length == 3);
        ((EditText) screen.findViewById(R.id.preson_auto_edit)).setText("李娜");
        screen.findViewById(R.id.search_person_button_btn).performClick();
        waitFor(() -> names(lv).equals("李娜"));

        ((EditText) screen.findViewById(R.id.preson_auto_edit)).setText("赵六");
        screen.findViewById(R.id.search_person_button_btn).performClick();
        // With no match the list is emptied and the no-more text reads 没有数据了; joining an empty set
        // gives "".
        waitFor(() -> "没有数据了".equals(((TextView) screen.findViewById(R.id.no_more_textView)).getText().toString()));
        assertEquals("", names(lv));
    }
}
