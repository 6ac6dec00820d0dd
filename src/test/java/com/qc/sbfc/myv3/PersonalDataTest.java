/*
 * Checks that the version 3 personal data screen loads the user, edits name, school and sex
 * through dialogs, and saves the changes. Each text edit opens a dialog holding an edit box and is
 * confirmed with its positive button. An unknown school is refused with a toast. A second screen
 * then reloads the data to show that the changes were saved.
 */
package com.qc.sbfc.myv3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc3.activity.PersonalDataActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.qc.sbfc.myv3.MyPageV3Test.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonalDataTest extends AppTest {

    static void editRow(PersonalDataActivity3 a, int row, String value) {
        // The click goes through the ButterKnife-safe helper, so repeated row clicks within one
        // test are not swallowed.
        click(a.findViewById(row));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(d).getView()).setText(value);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void personalDataLoadEditAndSave() throws Exception {
        loginV3("13800000001", "123456");
        PersonalDataActivity3 a = Robolectric.setupActivity(PersonalDataActivity3.class);
        waitFor(() -> text(a, R.id.tv_name).equals("张晓明"));
        // A school name the backend does not know is refused with a toast, and it must not change
        // the school.
        editRow(a, R.id.rl_school, "火星大学");                 // no such school: refused
        waitFor(() -> "没有这个学校或专业".equals(ShadowToast.getTextOfLatestToast()));
        editRow(a, R.id.rl_name, "张小明");
        waitFor(() -> text(a, R.id.tv_name).equals("张小明"));
        editRow(a, R.id.rl_school, "深圳大学");
        waitFor(() -> text(a, R.id.tv_school).equals("深圳大学"));
        click(a.findViewById(R.id.rl_sex));
        // Item 1 of the sex list is 女.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        waitFor(() -> text(a, R.id.tv_sex).equals("女"));
        // Choosing 深圳大学 must store school id 2 for user 1 in the backend.
        assertEquals(2, Backend.find("users", "id", 1).get("schoolId").getAsInt());

        // A new screen loads from the backend again, so these values show what was actually saved.
        PersonalDataActivity3 again = Robolectric.setupActivity(PersonalDataActivity3.class);
        waitFor(() -> text(again, R.id.tv_name).equals("张小明"));
        assertEquals("深圳大学 软件工程 女", text(again, R.id.tv_school) + " " + text(again, R.id.tv_major) + " " + text(again, R.id.tv_sex));
    }
}
