/*
 * Tests the résumé editor: loading the saved values, editing through the picker popups and saving,
 * editing birthday, grade, industry and labels, and refusing an empty nickname. Each test opens
 * the editor with openResume(). Each popup started for a result is followed with next() and
 * answered with back(), in that order. Results are checked in three places: the finish fragment's
 * texts, the résumé and user rows in Backend, and screens opened afresh. The save test also
 * follows the chosen school and major into the personal centre and the student search list.
 */
package com.qc.sbfc.resume;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.R;
import com.qc.sbfc.fragment.MyResumeEditFragment;
import com.qc.sbfc.fragment.MyResumeFinishFragment;
import com.qc.sbfc.popup.MajorChoicePopup;
import com.qc.sbfc.popup.RegionChoicePopup;
import com.qc.sbfc.popup.SchoolChoicePopup;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc.view.SideBar;
import com.qc.sbfc2.activity.CombatResumeActivity;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc2.popupactivity.ProfessionTrendPopup;
import com.qc.zl.SearchStudentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyResumeTest extends ResumeTestBase {

    @Test
    public void openMyResume() throws Exception {
        Activity resume = openResume();
        // These expected texts are the account's data before any edit; later tests in this class
        // start from the same values.
        assertEquals("zxm_wx", text(resume, R.id.edt_item_my_resume_wechat));
        assertEquals("中山大学", text(resume, R.id.tv_item_my_resume_school));
        assertEquals("2015-09-01", text(resume, R.id.tv_item_my_resume_grade));
        // Both containers hold buttons with the same spinner ids, so each lookup is scoped to its
        // container to tell region from education.
        View region = resume.findViewById(R.id.ll_my_resume_province), edu = resume.findViewById(R.id.ll_item_my_resume_academy);
        assertEquals("广东省", ((TextView) region.findViewById(R.id.btn_item_my_resume_spinner_one)).getText().toString());
        assertEquals("天河区", ((TextView) region.findViewById(R.id.btn_item_my_resume_spinner_three)).getText().toString());
        assertEquals("软件工程", ((TextView) edu.findViewById(R.id.btn_item_my_resume_spinner_three)).getText().toString());
        assertEquals("互联网", text(resume, R.id.tv_item_my_resume_interesting_vocation));
        assertEquals("软件工程师", ((TextView) ((LabelLayout) resume.findViewById(R.id.label_item_my_resume_lablayout)).getChildAt(0)).getText().toString());
        assertEquals("爱写代码", text(resume, R.id.tv_item_my_resume_show_text));
    }

    @Test
    public void editAndSaveWithThePickers() throws Exception {
        Activity resume = openResume();
        ((EditText) resume.findViewById(R.id.edt_item_my_resume_alias)).setText("晓明");
        resume.findViewById(R.id.rb_item_my_resume_girl).performClick();
        resume.findViewById(R.id.ll_my_resume_province).findViewById(R.id.btn_item_my_resume_spinner_one).performClick();
        Activity region = next(resume, RegionChoicePopup.class);
        // The same three-level list is reused for every step: 北京市 is picked twice, then 海淀区, the
        // area the finish screen shows later.
        for (String name : new String[]{"北京市", "北京市", "海淀区"}) pick(region, R.id.lv_item_popup_three_choice, name);
        region.findViewById(R.id.btn_item_popup_three_choice_submit).performClick();
        back(resume, region);
        resume.findViewById(R.id.rl_item_my_resume_school).performClick();
        Activity school = next(resume, SchoolChoicePopup.class);
        // The school picker first offers cities and then the schools of the chosen city, so the
        // two picks must come in this order.
        pick(school, R.id.lv_school_choice_country_lvcountry, "广州市");
        pick(school, R.id.lv_school_choice_country_lvcountry, "华南理工大学");
        back(resume, school);
        resume.findViewById(R.id.ll_item_my_resume_academy).findViewById(R.id.btn_item_my_resume_spinner_one).performClick();
        Activity major = next(resume, MajorChoicePopup.class);
        pick(major, R.id.lv_item_popup_three_choice, "本科");
        SideBar bar = major.findViewById(R.id.sb_item_popup_three_choice_sidrbar);   // 工学, 管理学 under G; 文学 under W
        // 22.5/27 of the bar's height is the middle of slot 22, counting from 0 out of 27 slots.
        // The assertion expects that slot to be W, the 23rd letter counting A as 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 22.5f / 27, 0));
        assertEquals("W", text(major, R.id.tv_item_popup_three_choice_dialog));
        // The side bar moves the list selection to the first row under the touched letter.
        // Position 2 is 文学, the row after the two G rows.
        assertEquals(2, ((ListView) major.findViewById(R.id.lv_item_popup_three_choice)).getSelectedItemPosition());
        pick(major, R.id.lv_item_popup_three_choice, "工学");
        pick(major, R.id.lv_item_popup_three_choice, "计算机科学与技术");
        major.findViewById(R.id.btn_item_popup_three_choice_submit).performClick();
        back(resume, major);
        resume.findViewById(R.id.btn_item_my_resume_submit).performClick();
        // After a successful save the editor fragment in fl_resume is replaced by the finish
        // fragment. The save runs through the backend, so this polls rather than asserting once.
        waitFor(() -> ((FragmentActivity) resume).getSupportFragmentManager().findFragmentById(R.id.fl_resume) instanceof MyResumeFinishFragment);
        // The finish fragment fills its texts after it appears, so the school text is waited for
        // separately before the other fields are read.
        waitFor(() -> text(resume, R.id.tv_item_my_resume_finish_school).equals("华南理工大学"));
        assertEquals("晓明", text(resume, R.id.tv_item_my_resume_finish_name));
        assertEquals("海淀区", text(resume, R.id.tv_item_my_resume_finish_area));
        assertEquals("计算机科学与技术", text(resume, R.id.tv_item_my_resume_finish_major));
        JsonObject saved = Backend.find("resumes", "studentId", 1);
        // The saved area id is the district chosen in the region picker, and sex 2 is what the
        // girl button stores.
        assertEquals(110107, saved.get("villageId").getAsInt());
        assertEquals(2, saved.get("sex").getAsInt());
        // A fresh editor loads from the backend again, which shows the edit was saved and not only
        // displayed.
        Activity reopened = openResume();
        assertEquals("华南理工大学", text(reopened, R.id.tv_item_my_resume_school));
        assertEquals("海淀区", ((TextView) reopened.findViewById(R.id.ll_my_resume_province).findViewById(R.id.btn_item_my_resume_spinner_three)).getText().toString());
        assertTrue(((android.widget.RadioButton) reopened.findViewById(R.id.rb_item_my_resume_girl)).isChecked());

        // one school and major everywhere: 个人中心 and the student lists show them
        SPUtil.getDefaultSP().edit().putLong("studentId", 1).apply();
        // The studentId preference set just before is needed by this screen; Flag 1 is passed as
        // an extra, and the screen is expected to show the saved school.
        Activity center = Robolectric.buildActivity(CombatResumeActivity.class, new Intent().putExtra("Flag", 1)).setup().get();
        waitFor(() -> text(center, R.id.tv_school_item_combatresume_head).equals("华南理工大学"));
        Activity search = Robolectric.setupActivity(SearchStudentActivity.class);
        // The student list is found by type as the first ListView in the window, since no id is
        // used for it.
        ListView students = find(search.getWindow().getDecorView(), ListView.class);
        waitFor(() -> {
            // The adapter can still be null while the list loads, so the null check sits in the
            // loop condition. Rows are built with getView and no view to reuse.
            for (int i = 0; students.getAdapter() != null && i < students.getAdapter().getCount(); i++) {
                TextView row = students.getAdapter().getView(i, null, students).findViewById(R.id.myAttentionStudentListviewschoolandProfessional);
                // The expected row joins the school with the grade and the new major, so it only
                // matches once the new school and major have reached the list.
                if (row != null && row.getText().toString().equals("华南理工大学(15级 计算机科学与技术)")) return true;
            }
            return false;
        });
    }

    @Test
    public void editBirthdayGradeIndustryAndLabels() throws Exception {
        Activity resume = openResume();
        resume.findViewById(R.id.rl_item_my_resume_birthday).performClick();
        idle(100);
        DialogFragment date = (DialogFragment) ((FragmentActivity) resume).getSupportFragmentManager().findFragmentByTag("datepicker");
        // DatePicker months count from 0, so (1998, 2, 14) is 14 March, which the editor shows
        // without zero padding as 1998-3-14.
        find(date.getDialog().getWindow().getDecorView(), DatePicker.class).updateDate(1998, 2, 14);
        ((AlertDialog) date.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("1998-3-14", text(resume, R.id.tv_item_my_resume_birthday));
        // The star sign is derived from the chosen date: 14 March falls in 双鱼座.
        assertEquals("双鱼座", text(resume, R.id.tv_item_my_resume_constellation));
        resume.findViewById(R.id.rl_item_my_resume_grade).performClick();
        // The grade dialog lists the years 1990 to 2016, so item 26 is 1990 + 26 = 2016, the grade
        // asserted after saving.
        org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(26);   // 1990..2016
        resume.findViewById(R.id.iv_item_my_resume_interesting_vocation).performClick();
        // The industry choices appear in a popup window, not a dialog, and that window's content
        // view is the list itself.
        ListView industries = (ListView) org.robolectric.Shadows.shadowOf(resume.getApplication()).getLatestPopupWindow().getContentView();
        // Item 2 of the industry list is expected to be 金融.
        industries.performItemClick(null, 2, 2);
        assertEquals("金融", text(resume, R.id.tv_item_my_resume_interesting_vocation));
        ((LabelLayout) resume.findViewById(R.id.label_item_my_resume_lablayout)).getChildAt(0).performClick();
        Activity labels = next(resume, ProfessionTrendPopup.class);
        LabelLayout offered = labels.findViewById(R.id.label_layout);
        waitFor(() -> offered.getChildCount() == 7);   // the chosen label, the 5 others and 更多
        for (int i = 0; i < offered.getChildCount(); i++) {
            // Every offered label whose text is 产品经理 is clicked. The loop does not stop at the
            // first match, and nothing fails if no label matches.
            if (((TextView) offered.getChildAt(i)).getText().toString().equals("产品经理")) offered.getChildAt(i).performClick();
        }
        labels.findViewById(R.id.btn_label_layout_submit).performClick();
        back(resume, labels);
        resume.findViewById(R.id.btn_item_my_resume_submit).performClick();
        waitFor(() -> ((FragmentActivity) resume).getSupportFragmentManager().findFragmentById(R.id.fl_resume) instanceof MyResumeFinishFragment);
        JsonObject saved = Backend.find("resumes", "studentId", 1);
        assertEquals("1998-3-14", saved.get("birthday").getAsString());
        assertEquals("2016", saved.get("grade").getAsString());
        assertEquals("金融", saved.get("yearningIndustry").getAsString());
        // The profession is compared as raw JSON text, so both the order and the quoting of the
        // labels matter: the kept label first, then the added one.
        assertEquals("[\"软件工程师\",\"产品经理\"]", saved.get("profession").toString());
        // The finish screen shows the grade as the year followed by 级.
        waitFor(() -> text(resume, R.id.tv_item_my_resume_finish_grade).equals("2016级"));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        Activity resume = openResume();
        ((EditText) resume.findViewById(R.id.edt_item_my_resume_alias)).setText("");
        resume.findViewById(R.id.btn_item_my_resume_submit).performClick();
        // The refusal only shows a toast, so a short fixed pause is enough before reading it.
        idle(300);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The user's name in Backend is unchanged, which shows the save never reached the server.
        assertEquals("张晓明", Backend.find("users", "id", 1).get("name").getAsString());
        // The edit fragment is still in fl_resume, so the screen did not move to the finish view.
        assertTrue(((FragmentActivity) resume).getSupportFragmentManager().findFragmentById(R.id.fl_resume) instanceof MyResumeEditFragment);
    }
}
