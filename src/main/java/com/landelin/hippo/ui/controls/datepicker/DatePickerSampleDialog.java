/*
 * Wraps the platform date picker dialog so callers can build one from an epoch time, hide single
 * year, month or day fields, and skip the base dialog's stop handling. obtainDatePickerDefaultNow
 * creates the dialog, and setDateTypesGone returns the same instance, so the two can be chained
 * before show().
 */
package com.landelin.hippo.ui.controls.datepicker;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import java.util.Calendar;

public class DatePickerSampleDialog extends DatePickerDialog {

    /**
     * Each constant carries the resource entry name that setDateTypesGone looks up as an "id" in
     * the "android" package.
     */
    public enum DateType {
        YEAR("year"),
        MONTH("month"),
        DAY("day");

        private String type;

        private DateType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public DatePickerSampleDialog(Context context, int theme, OnDateSetListener listener,
                                  int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
    }

    public DatePickerSampleDialog(Context context, OnDateSetListener callBack, int year,
                                  int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    /**
     * The body is empty, so nothing the superclass does in onStop runs when this dialog stops.
     */
    @Override
    protected void onStop() {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DatePickerSampleDialog setDateTypesGone(DateType... dateTypes) {
        getDatePicker().setCalendarViewShown(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A name that resolves to no view is skipped by the null check, so that field leaves
            // the picker unchanged.
            for (DateType dateType : dateTypes) {
                View dateView = getDatePicker().findViewById(
                        Resources.getSystem()
                                .getIdentifier(dateType.getType(), "id", "android"));
                if (dateView != null) {
                    dateView.setVisibility(View.GONE);
                }
            }
        }
        return this;
    }

    /**
     * Get the date picker dialog default is now time
     *
     * @param context
     * @param time
     * @param callBack
     * @return
     */
    public static DatePickerSampleDialog obtainDatePickerDefaultNow(
            Context context, Long time, OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        // A null time keeps the current moment. Calendar.MONTH is zero-based, which matches the
        // monthOfYear the dialog expects, so it is passed without adjustment.
        if (time != null) {
            calendar.setTimeInMillis(time);
        }
        DatePickerSampleDialog dialog = new DatePickerSampleDialog(context, callBack,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        return dialog;
    }

}
