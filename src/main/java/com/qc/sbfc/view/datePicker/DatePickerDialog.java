/*
 * A DialogFragment that puts a platform DatePicker in an AlertDialog, limited to January 1 of
 * minYear through December 31 of maxYear. Every date change goes through onDayOfMonthSelected,
 * which stores selectedDay, gives haptic feedback and notifies the registered
 * OnDateChangedListeners. The OK button passes the picker's date to the OnDateSetListener with a
 * 1-based month. selectedDay and the year range are written in onSaveInstanceState and read back
 * in onCreateDialog. Instances come from newInstance, whose month is 0-based.
 */
package com.qc.sbfc.view.datePicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.HapticFeedbackConstants;
import android.widget.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期的对话框。onDateSet 给出的月份从1起
 */
public class DatePickerDialog extends DialogFragment implements DatePickerController {

    private OnDateSetListener onDateSetListener;
    private final List<OnDateChangedListener> listeners = new ArrayList<OnDateChangedListener>();
    private SimpleMonthAdapter.CalendarDay selectedDay;
    /**
     * Default range, used unless setYearRange or saved state replaces it.
     */
    private int minYear = 1900;
    private int maxYear = 2100;
    private DatePicker datePicker;

    /**
     * The listener lives only in a field and is not written to the saved state.
     */
    public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.onDateSetListener = onDateSetListener;
        dialog.selectedDay = new SimpleMonthAdapter.CalendarDay(year, month, day);
        return dialog;
    }

    /**
     * onCreateDialog reads the range once, so call this before the dialog is created; equal years
     * are allowed.
     */
    public void setYearRange(int minYear, int maxYear) {
        if (maxYear < minYear) {
            throw new IllegalArgumentException("Year end must be larger than year start");
        }
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Checks for the key rather than only a non-null bundle, because the date is saved only
        // when selectedDay is non-null.
        if (savedInstanceState != null && savedInstanceState.containsKey("selected_year")) {
            selectedDay = new SimpleMonthAdapter.CalendarDay(savedInstanceState.getInt("selected_year"),
                    savedInstanceState.getInt("selected_month"), savedInstanceState.getInt("selected_day"));
            minYear = savedInstanceState.getInt("min_year", minYear);
            maxYear = savedInstanceState.getInt("max_year", maxYear);
        }
        datePicker = new DatePicker(getActivity());
        // The bounds go through CalendarDay.toCalendar, so each is local midnight of that day.
        datePicker.setMinDate(new SimpleMonthAdapter.CalendarDay(minYear, Calendar.JANUARY, 1).toCalendar().getTimeInMillis());
        datePicker.setMaxDate(new SimpleMonthAdapter.CalendarDay(maxYear, Calendar.DECEMBER, 31).toCalendar().getTimeInMillis());
        // selectedDay's 0-based month goes straight in, which matches what DatePicker expects.
        datePicker.init(selectedDay.year, selectedDay.month, selectedDay.day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                onDayOfMonthSelected(year, monthOfYear, dayOfMonth);
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setView(datePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus first makes the picker commit any value still being typed
                        // before it is read.
                        datePicker.clearFocus();
                        onDayOfMonthSelected(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (onDateSetListener != null) {
                            // +1 turns the internal 0-based month into a 1-based one: March is 2
                            // in selectedDay and 3 here.
                            onDateSetListener.onDateSet(DatePickerDialog.this, selectedDay.year, selectedDay.month + 1, selectedDay.day);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedDay != null) {
            outState.putInt("selected_year", selectedDay.year);
            outState.putInt("selected_month", selectedDay.month);
            outState.putInt("selected_day", selectedDay.day);
        }
        outState.putInt("min_year", minYear);
        outState.putInt("max_year", maxYear);
    }

    /**
     * Both the picker's change listener and the OK button call this, so OK also vibrates and
     * notifies the listeners once more.
     */
    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        selectedDay = new SimpleMonthAdapter.CalendarDay(year, month, day);
        tryVibrate();
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged();
        }
    }

    /**
     * Keeps month and day and changes only the year, then moves the picker to match.
     */
    @Override
    public void onYearSelected(int year) {
        onDayOfMonthSelected(year, selectedDay.month, selectedDay.day);
        if (datePicker != null) {
            datePicker.updateDate(year, selectedDay.month, selectedDay.day);
        }
    }

    @Override
    public SimpleMonthAdapter.CalendarDay getSelectedDay() {
        return selectedDay;
    }

    @Override
    public int getMinYear() {
        return minYear;
    }

    @Override
    public int getMaxYear() {
        return maxYear;
    }

    @Override
    public int getFirstDayOfWeek() {
        // Follows the default locale's first day of the week.
        return Calendar.getInstance().getFirstDayOfWeek();
    }

    @Override
    public void registerOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void tryVibrate() {
        // Does nothing before onCreateDialog has built the picker.
        if (datePicker != null) {
            datePicker.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    public interface OnDateChangedListener {
        void onDateChanged();
    }
}
