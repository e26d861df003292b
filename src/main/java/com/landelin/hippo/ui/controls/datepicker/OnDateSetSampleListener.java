/*
 * Turns the date-set callback into one that also supplies the chosen day as epoch milliseconds, by
 * formatting the fields as text and parsing that text back. Subclasses implement only the
 * five-argument onDateSet, which this class calls after a successful parse.
 */
package com.landelin.hippo.ui.controls.datepicker;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

import com.landelin.hippo.utils.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class OnDateSetSampleListener implements OnDateSetListener {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private static final String TAG = OnDateSetSampleListener.class.getSimpleName();

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget
     * .DatePicker, int, int, int)
     */
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        Date date;
        try {
            // monthOfYear is zero-based, so 0 becomes "1". The parse yields midnight of that day
            // in the default time zone. On a ParseException the error is logged and the subclass
            // callback is not invoked.
            date = format
                    .parse((year) + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            onDateSet(view, year, monthOfYear, dayOfMonth, date.getTime());
        } catch (ParseException e) {
            Logger.e(TAG, e);
        }
    }

    public abstract void onDateSet(DatePicker view, int year, int monthOfYear,
                                   int dayOfMonth, long time);

}
