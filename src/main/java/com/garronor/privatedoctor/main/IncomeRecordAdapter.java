/*
 * Reads HistoryRecordActivity's records list directly on every call, with no copy of its own. So
 * the activity must call notifyDataSetChanged after changing that list. Rows are built in code and
 * recycled through a ViewHolder kept in each row's tag.
 */
package com.garronor.privatedoctor.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.privatedoctor.model.IncomeRecord;

/**
 * The rows of the income history: month and income.
 */
class IncomeRecordAdapter extends BaseAdapter {

    final HistoryRecordActivity activity;

    IncomeRecordAdapter(HistoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryRecordActivity.ViewHolder holder;
        // A new row is built only when there is none to recycle; its holder goes into the tag for
        // later reuse.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(activity);
            // 12 scaled by screen density, then truncated: density 1.5 gives 18 px and 2.75 gives
            // 33.
            int padding = (int) (12 * activity.density);
            row.setPadding(padding, padding, padding, padding);
            holder = activity.new ViewHolder();
            holder.monthView = new TextView(activity);
            holder.incomeView = new TextView(activity);
            // Zero width with weight 1 gives the month all spare width and pushes the income to
            // the right edge.
            row.addView(holder.monthView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.incomeView);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (HistoryRecordActivity.ViewHolder) convertView.getTag();
        }
        IncomeRecord record = activity.records.get(position);
        holder.monthView.setText(record.getMonth());
        // Always two decimals in the default locale, so 1234.5 shows as 1234.50, or 1234,50 where
        // a comma is the decimal mark.
        holder.incomeView.setText(String.format("%.2f", record.getIncome()));
        return convertView;
    }
}
