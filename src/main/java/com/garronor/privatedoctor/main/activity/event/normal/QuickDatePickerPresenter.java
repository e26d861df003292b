/*
 * Supplies the quick date dialog for ScheduleEventAddActivity. createAdapter builds six preset
 * dates counted from the accurate current time: three week offsets and three month offsets.
 * Tapping one writes it into the activity through onDateSelected. Both cancel and item taps
 * dismiss the activity's dateDialog and then reopen its full date picker. showLastUsedDate fills a
 * tip view inside dateOptionView with the last-used event time, finding that view once and caching
 * it on the activity.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.adapter.DateOptionAdapter;
import com.garronor.privatedoctor.customview.datedialog.callback.DateDialogCallback;
import com.garronor.privatedoctor.model.DateOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 快速日期选择器操作
 */
class QuickDatePickerPresenter extends DateDialogCallback {

    /**
     * The owning screen. Its dateDialog, dateFormat, tipView and dateOptionView fields are read
     * and written directly from here.
     */
    final ScheduleEventAddActivity activity;

    QuickDatePickerPresenter(ScheduleEventAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseAdapter createAdapter() {
        List<DateOption> options = new ArrayList<>();
        // One Calendar is reused for all six options, so it is reset to currentTime before each
        // add. Without the reset the offsets would pile up: the 2-week option would land 3 weeks
        // out.
        Calendar calendar = Calendar.getInstance();
        // Every option counts from this single reading, so all six share the same starting
        // instant.
        long currentTime = ApplicationManager.getAccurateCurrentTime();
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        options.add(new DateOption().setCount("1").setUnit("星期后").setIcon(R.drawable.add_event_tag_1_4).setTime(calendar.getTimeInMillis()));
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.WEEK_OF_YEAR, 2);
        options.add(new DateOption().setCount("2").setUnit("星期后").setIcon(R.drawable.add_event_tag_1_4).setTime(calendar.getTimeInMillis()));
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.WEEK_OF_YEAR, 6);
        options.add(new DateOption().setCount("6").setUnit("星期后").setIcon(R.drawable.add_event_tag_1_4).setTime(calendar.getTimeInMillis()));
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.MONTH, 1);
        options.add(new DateOption().setCount("1").setUnit("个月后").setIcon(R.drawable.add_event_tag_2_3).setTime(calendar.getTimeInMillis()));
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.MONTH, 3);
        options.add(new DateOption().setCount("3").setUnit("个月后").setIcon(R.drawable.add_event_tag_2_3).setTime(calendar.getTimeInMillis()));
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.MONTH, 6);
        options.add(new DateOption().setCount("6").setUnit("个月后").setIcon(R.drawable.add_event_tag_2_3).setTime(calendar.getTimeInMillis()));
        return new DateOptionAdapter(activity, options);
    }

    @Override
    public void onCancelClick(View view) {
        // Cancel does not pick a date; it only swaps the quick dialog for the full picker.
        activity.dateDialog.dismiss();
        activity.showDatePicker();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.dateDialog.dismiss();
        // The tapped option's time is read back from the adapter's item at that position, so it
        // always matches the list createAdapter built.
        long timeMillis = ((DateOption) adapterView.getAdapter().getItem(position)).getTime();
        activity.onDateSelected(activity.dateFormat.format(new Date(timeMillis)));
        // After a quick pick the full picker still opens, already holding the chosen date.
        activity.showDatePicker();
    }

    @Override
    public void showLastUsedDate() {
        // The tip view is looked up on the first call and kept in the activity, so later calls
        // skip findViewById.
        if (activity.tipView == null) {
            activity.tipView = (TextView) activity.dateOptionView.findViewById(R.id.text);
        }
        activity.tipView.setText(activity.dateFormat.format(new Date(ApplicationManager.getScheduleEventLastUsedTime())));
    }

}
