/*
 * Writes a date chosen in a DatePickerDialog into the FollowUpDateView's selectedDate field,
 * refreshes its date text and notifies its optional change listener.
 */
package com.garronor.privatedoctor.customview.reminder;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.landelin.hippo.utils.string.TimeUtils;

import java.util.Calendar;

/**
 * A picked follow-up date is shown and passed to the view's listener.
 */
class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final FollowUpDateView view;

    DatePickedListener(FollowUpDateView view) {
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Starting from the current selection keeps its time of day, so only the year, month and
        // day change.
        calendar.setTimeInMillis(view.selectedDate);
        // DatePicker months are zero-based, the same as Calendar's, so month is passed on
        // unchanged.
        calendar.set(year, month, dayOfMonth);
        view.selectedDate = calendar.getTimeInMillis();
        view.dateText.setText(TimeUtils.getChineseDate(view.selectedDate));
        if (view.dateChangeListener != null) {
            view.dateChangeListener.onDateChanged(view.selectedDate);
        }
    }
}
