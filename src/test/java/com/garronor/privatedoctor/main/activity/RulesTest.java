/*
 * Checks three rules the screens rest on without driving whole flows. AlertTimeConverter must turn
 * each list index into milliseconds, then a label, then back. ScheduleEventAddPresenter must load
 * only one day's events, earliest first, after they are pushed through the local server into the
 * database. The quick-reply form must cut its abbreviation to 50 characters, and its content field
 * must hold at most 500. DayView is a stub that only collects what the presenter shows.
 */
package com.garronor.privatedoctor.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.privatedoctor.main.ScreenTest;
import com.garronor.privatedoctor.main.activity.event.normal.ScheduleEventAddPresenter;
import com.garronor.privatedoctor.main.activity.event.normal.ScheduleEventView;
import com.garronor.doctor.provider.model.view.patient.PatientViewModel;
import com.garronor.privatedoctor.util.AlertTimeConverter;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.string.TimeUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the screens rest on: alert offsets, the events of a day, the quick reply's lengths.
 */
public class RulesTest extends ScreenTest {

    @Test
    public void alertOffsetsReadBackAsTheirEntries() {
        AlertTimeConverter converter = new AlertTimeConverter(RuntimeEnvironment.getApplication());
        String[] labels = RuntimeEnvironment.getApplication().getResources()
                .getStringArray(com.garronor.privatedoctor.R.array.alert_time_options_list);
        for (int i = 0; i < labels.length; i++) {
            // The round trip index to millis to label to index must give i back for every entry,
            // which keeps the three mappings in step with the string array.
            assertEquals(i, converter.toOffsetIndex(converter.formatOffset(converter.toOffsetMillis(i))));
        }
        assertEquals(0, converter.toOffsetMillis(0));
        assertEquals(TimeUtils.getOneDay(), converter.toOffsetMillis(7));
        // An offset between two entries reads as the longer one; beyond the last, as the last.
        assertEquals(labels[4], converter.formatOffset(20 * 60 * 1000L));
        assertEquals(labels[labels.length - 1], converter.formatOffset(30 * TimeUtils.getOneDay()));
        // This text must read as index 0, whose offset is 0 millis as checked above.
        assertEquals(0, converter.toOffsetIndex("3分钟前"));
    }

    @Test
    public void dayEventsAreThatDaysOnlyEarliestFirst() throws Exception {
        long day = ValueUtil.dayTimeMillis(System.currentTimeMillis()) + TimeUtils.getOneDay();
        // Only two dates fall inside [day, day + one day): day + oneDay - 1 (id 900) and day (id
        // 902); day - 1 (id 901) and day + oneDay (id 903) sit one millisecond outside each bound.
        long[] dates = {day + TimeUtils.getOneDay() - 1, day - 1, day, day + TimeUtils.getOneDay()};
        for (int i = 0; i < dates.length; i++) {
            JsonObject event = new JsonObject();
            event.addProperty("id", 900 + i);
            event.addProperty("date", dates[i]);
            // eventType alternates 0 and 1, so the two kept events, 900 and 902, are both type 0.
            event.addProperty("eventType", i % 2);
            event.addProperty("patientId", -1L);
            // Each event goes into the server state and is pushed to the account; the wait below
            // holds until all four reach the local database.
            state().events.put(900 + i, event);
            server.push(account.loginId, "event", event);
        }
        await("stored", () -> DatabaseHelper.getXDao(ScheduleEvent.class).countOf() == dates.length);
        final List<ScheduleEvent> shown = new ArrayList<>();
        // A time an hour into the day is passed, so any moment of the day must select the whole
        // day.
        new ScheduleEventAddPresenter(new DayView(shown)).loadDayEvents(day + 3600000);
        await("events", () -> !shown.isEmpty());
        assertEquals(2, shown.size());
        // 902 (the day's first millisecond) comes before 900 (its last), so order is by date, not
        // by id or push order.
        assertEquals(902, shown.get(0).getEventId());
        assertEquals(900, shown.get(1).getEventId());
    }

    @Test
    public void quickReplyAbbreviationKeepsFiftyAndContentFiveHundred() throws Exception {
        // Sixty copies of one character, ten more than the abbreviation keeps.
        String sixty = new String(new char[60]).replace('\0', '药');
        FastReplyFormActivity form = open(FastReplyFormActivity.class);
        type(form, 2131559412, sixty);
        click(form, 2131558634);
        await("saved", form::isFinishing);
        assertEquals(sixty.substring(0, 50), state().replies.values().iterator().next().get("abbr").getAsString());

        FastReplyFormActivity second = open(FastReplyFormActivity.class);
        // A reply of exactly 50 characters keeps its full length, so cutting only happens above
        // 50.
        type(second, 2131559412, sixty.substring(0, 50));
        click(second, 2131558634);
        await("saved", second::isFinishing);
        assertEquals(2, state().replies.size());
        state().replies.values().forEach(r -> assertEquals(50, r.get("abbr").getAsString().length()));

        FastReplyFormActivity third = open(FastReplyFormActivity.class);
        EditText content = (EditText) third.findViewById(2131559412);
        // setText with 501 characters shows the 500 limit sits on the field itself, not only on
        // save.
        content.setText(new String(new char[501]).replace('\0', 'x'));
        assertEquals(500, content.length());
    }

    /**
     * Only showEvents records anything; the other callbacks do nothing, so the test sees just the
     * list the presenter delivers.
     */
    static class DayView implements ScheduleEventView {
        final List<ScheduleEvent> shown;

        DayView(List<ScheduleEvent> shown) {
            this.shown = shown;
        }

        @Override
        public void showEvents(List<ScheduleEvent> events) {
            shown.addAll(events);
        }

        @Override
        public void showEvent(ScheduleEvent event) {
        }

        @Override
        public void showPatient(PatientViewModel patient) {
        }

        @Override
        public void finishWithResult() {
        }

        @Override
        public void openDefaultDetail() {
        }

        @Override
        public void onDeleteRequested() {
        }
    }
}
