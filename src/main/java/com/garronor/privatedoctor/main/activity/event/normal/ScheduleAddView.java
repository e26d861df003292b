/*
 * Inflates its own yes/no layout and acts as the click listener for both buttons. It reports to
 * the Callback given at construction.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garronor.privatedoctor.R;

/**
 * Asks whether the patient joins the schedule: yes reports the addition, no closes it.
 */
public class ScheduleAddView extends LinearLayout implements View.OnClickListener {

    /**
     * This is the host screen's side; this view never calls selectPatient.
     */
    public interface Callback {
        void selectPatient(long id);

        void onAddSuccess();

        void hideAddPopup();
    }

    private final Callback callback;

    public ScheduleAddView(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        inflate(context, R.layout.view_schedule_add, this);
        findViewById(R.id.schedule_add_confirm).setOnClickListener(this);
        findViewById(R.id.schedule_add_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The popup is hidden first for either button, so cancel needs no branch of its own.
        callback.hideAddPopup();
        if (v.getId() == R.id.schedule_add_confirm) {
            // Only the confirm button reports a success.
            callback.onAddSuccess();
        }
    }
}
