/*
 * Builds one row per template entry: a checkbox, a label, a date and three action buttons. bind
 * fills the row and keeps the pattern, position and start date that the click handlers read later.
 * The checkbox writes straight into the bound pattern. The buttons report the position and an
 * action code to the callback listener. Only row 0's date opens a picker, and the date picked
 * there goes to the date-change listener rather than into this row. Each row's shown date comes
 * from the callback's computeOffset, so that listener must be set before bind.
 */
package com.garronor.privatedoctor.customview.template;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.doctor.provider.model.template.TemplatePatternViewModel;
import com.garronor.privatedoctor.util.DateFormats;
import com.garronor.privatedoctor.view.DateSelectDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * A follow-up template entry as a row: chosen or not, its label and content, and the date it
 * falls on. The first row's date sets the start; its buttons remove the entry (action 1), edit it
 * (2) or attach to it (3).
 */
public class TemplatePatternView extends LinearLayout {

    /**
     * Supplies the date each row shows and receives button presses; computeOffset gets the row
     * index and the start date in milliseconds.
     */
    public interface OnTemplateItemCallbackListener {
        long computeOffset(int index, long start);

        void onPatternAction(int position, int type);

        boolean isUniqueInterval(int currentPosition, long interval, int unit);
    }

    /**
     * Fired only from row 0, whose date picker sets the start of the whole sequence.
     */
    public interface OnTemplateItemDateChangeListener {
        void onStartDateChanged(long date);
    }

    private final CheckBox selectBox;
    private final TextView labelText;
    private final TextView dateText;
    private OnTemplateItemCallbackListener callbackListener;
    private OnTemplateItemDateChangeListener dateChangeListener;
    /**
     * Null until bind; the checkbox listener writes into it, so a box toggled before any bind
     * would have no pattern to update.
     */
    private TemplatePatternViewModel pattern;
    private int position;
    /**
     * Start date in milliseconds from the last bind; it seeds the picker, and computeOffset uses
     * it when bind runs.
     */
    private long startDate;

    public TemplatePatternView(Context context, int style) {
        super(context);
        setOrientation(VERTICAL);
        selectBox = new CheckBox(context);
        labelText = new TextView(context);
        dateText = new TextView(context);
        addView(selectBox);
        addView(labelText);
        addView(dateText);
        LinearLayout actions = new LinearLayout(context);
        // The array order fixes the action codes: the first label is sent as 1, the second as 2
        // and the third as 3.
        String[] names = {"删除", "编辑", "附加"};
        for (int i = 0; i < names.length; i++) {
            // Copied into a final local so the anonymous listener can capture it; position is read
            // at click time, so a rebound row reports its new index.
            final int type = i + 1;
            Button button = new Button(context);
            button.setText(names[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbackListener != null) {
                        callbackListener.onPatternAction(position, type);
                    }
                }
            });
            actions.addView(button);
        }
        addView(actions);
        selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pattern.setIsSelected(isChecked);
            }
        });
        dateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later rows' dates are derived from the start, so only the first row lets the
                // user change a date.
                if (position == 0) {
                    pickStartDate();
                }
            }
        });
    }

    /**
     * Set this before bind, because bind asks it for the row's date; with no listener the row
     * simply shows startDate.
     */
    public void setOnTemplateItemCallbackListener(OnTemplateItemCallbackListener listener) {
        this.callbackListener = listener;
    }

    public void setOnTemplateItemDateChangeListener(OnTemplateItemDateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    /** mode: 1 gaps counted from the first entry, 3 from the entry before. */
    public void bind(TemplatePatternViewModel pattern, int position, int mode, long startDate) {
        this.pattern = pattern;
        this.position = position;
        this.startDate = startDate;
        // pattern is assigned above first because setChecked fires the checkbox listener, which
        // writes into the bound pattern.
        selectBox.setChecked(pattern.IsSelected());
        labelText.setText(pattern.getTemplateCName() + " " + pattern.getGrap() + "  " + pattern.getTemplateContent());
        // For example, with no callback a row at position 3 shows the same date as row 0.
        long date = callbackListener == null ? startDate : callbackListener.computeOffset(position, startDate);
        dateText.setText(DateFormats.DATE_FORMAT.format(new Date(date)));
    }

    private void pickStartDate() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDate);
        new DateSelectDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The time of day from startDate stays; this row's own startDate is not changed,
                // so the new date shows only after a later bind.
                calendar.set(year, month, dayOfMonth);
                if (dateChangeListener != null) {
                    dateChangeListener.onStartDateChanged(calendar.getTimeInMillis());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
