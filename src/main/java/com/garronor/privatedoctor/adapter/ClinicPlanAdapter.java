/*
 * Shows a list of clinic sessions as one text row each: a date line and a part-of-day line built
 * with DateFormats. The Callback supplies the event's date, which decides the highlighted row, and
 * it receives the session the user taps. With no callback set, no row is highlighted and taps do
 * nothing.
 */
package com.garronor.privatedoctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garronor.doctor.provider.model.view.doctor.profile.ClinicPlanViewModel;
import com.garronor.privatedoctor.model.PlanSlot;
import com.garronor.privatedoctor.util.DateFormats;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The clinic sessions to pick an event's time from: "MM-dd 周X 上午"; the session at the event's
 * time is marked.
 */
public class ClinicPlanAdapter extends BaseAdapter {

    public interface Callback {
        void onPlanSelected(ClinicPlanViewModel model, long date);

        /**
         * Compared for exact equality with each slot's time in milliseconds.
         */
        long getEventDate();
    }

    private static final SimpleDateFormat DAY = new SimpleDateFormat("MM-dd");

    private final Context context;
    private final List<PlanSlot<ClinicPlanViewModel>> slots;
    private Callback callback;

    public ClinicPlanAdapter(Context context, List<PlanSlot<ClinicPlanViewModel>> slots) {
        this.context = context;
        this.slots = slots;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return slots.size();
    }

    @Override
    public Object getItem(int position) {
        return slots.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are plain TextViews, so every style and the listener are set again below.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setGravity(Gravity.CENTER);
        final PlanSlot<ClinicPlanViewModel> slot = slots.get(position);
        view.setText(DAY.format(new Date(slot.getTime())) + " " + DateFormats.formatDay(DateFormats.toDay(slot.getTime()))
                + "\n" + DateFormats.timeTypeName(slot.getData().getPartOfDay()));
        // Only a slot whose time equals the event date exactly is marked; a time one minute off is
        // not.
        boolean selected = callback != null && callback.getEventDate() == slot.getTime();
        view.setSelected(selected);
        view.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        view.setBackgroundColor(selected ? 0xFF2E9BF0 : Color.TRANSPARENT);
        // A new listener on each bind captures this position's slot, so a recycled row never
        // reports the slot it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPlanSelected(slot.getData(), slot.getTime());
                }
            }
        });
        return view;
    }
}
