/*
 * Reads the hour and minute from the end of the picked title, stores them on the activity and
 * refreshes the shown time.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import com.garronor.privatedoctor.customview.actionsheet.ActionSheet;
import com.garronor.privatedoctor.customview.actionsheet.ActionSheetItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A time of day picked from the sheet (titles end in "HH:mm") becomes the event's time.
 */
class TimeOptionSelectedListener implements ActionSheet.OnItemSelectedListener {

    /**
     * Matches a one- or two-digit hour, a colon and a two-digit minute at the very end, so a title
     * ending "9:30" gives 9 and 30.
     */
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})$");

    final ScheduleEventAddActivity activity;

    TimeOptionSelectedListener(ScheduleEventAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetItem item, int position) {
        Matcher m = TIME.matcher(item.getTitle());
        // A title with no trailing time changes nothing.
        if (m.find()) {
            activity.hourOfDay = Integer.parseInt(m.group(1));
            activity.minuteOfHour = Integer.parseInt(m.group(2));
            activity.updateTimeText();
        }
    }
}
