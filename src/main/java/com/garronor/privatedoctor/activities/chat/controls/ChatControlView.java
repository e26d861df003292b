package com.garronor.privatedoctor.activities.chat.controls;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.doctor.provider.dal.pojo.base.BaseScheduleEvent;
import com.garronor.privatedoctor.R;

import java.util.List;

/**
 * The patient's chat controls: the schedule (a tap opens an event), reminders on or off, a text
 * form to send, the patient's groups and the more menu; a tap outside closes them.
 */
public class ChatControlView extends LinearLayout implements View.OnClickListener {

    public interface Callback {
        void onScheduleSelected(BasePatient patient, BaseScheduleEvent event);

        void setRemindEnabled(boolean remindEnabled);

        void openGroupManager();

        void openTextForm();

        void showMoreMenu();

        void onNoAction();

        void dismissOptionPopup();
    }

    private Callback callback;
    private final TextView scheduleText;
    private final LinearLayout scheduleList;
    private final CheckBox remind;
    private final View controls;

    public ChatControlView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_chat_control, this);
        scheduleText = (TextView) findViewById(R.id.chat_control_schedule_text);
        scheduleList = (LinearLayout) findViewById(R.id.chat_control_schedule_list);
        remind = (CheckBox) findViewById(R.id.chat_control_remind);
        controls = findViewById(R.id.chat_control_panel);
        setOnClickListener(this);
        for (int id : new int[]{R.id.chat_control_text, R.id.chat_control_group, R.id.chat_control_more}) {
            findViewById(id).setOnClickListener(this);
        }
        remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                callback.setRemindEnabled(isChecked);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPriceDisplay(boolean visible) {
        findViewById(R.id.chat_control_price).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setControlEnabled(boolean enabled) {
        controls.setEnabled(enabled);
        for (int id : new int[]{R.id.chat_control_text, R.id.chat_control_group, R.id.chat_control_more}) {
            findViewById(id).setEnabled(enabled);
        }
    }

    public void bindSchedule(final BasePatient patient, String text, List<? extends BaseScheduleEvent> events) {
        scheduleText.setText(text);
        scheduleList.removeAllViews();
        for (final BaseScheduleEvent event : events) {
            Button row = new Button(getContext());
            row.setText(event.getEventTitle());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onScheduleSelected(patient, event);
                }
            });
            scheduleList.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_control_text) {
            callback.openTextForm();
        } else if (v.getId() == R.id.chat_control_group) {
            callback.openGroupManager();
        } else if (v.getId() == R.id.chat_control_more) {
            callback.dismissOptionPopup();
            callback.showMoreMenu();
        } else {
            callback.onNoAction();
            callback.dismissOptionPopup();
        }
    }
}
