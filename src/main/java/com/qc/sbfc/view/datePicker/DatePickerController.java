/*
 * Date picker contract: takes day and year picks and supplies the selected day, year bounds, week
 * start, listeners and vibration.
 */
package com.qc.sbfc.view.datePicker;

interface DatePickerController {

	void onDayOfMonthSelected(int year, int month, int day);

	void onYearSelected(int year);

	SimpleMonthAdapter.CalendarDay getSelectedDay();

	int getMinYear();

	int getMaxYear();

	int getFirstDayOfWeek();

	void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);

	void tryVibrate();
}
