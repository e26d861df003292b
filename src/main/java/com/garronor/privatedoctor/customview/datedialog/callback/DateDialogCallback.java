package com.garronor.privatedoctor.customview.datedialog.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * What an ActionSheet of date choices shows and does: its rows, a tapped row, the cancel button,
 * and the last-used date in a header.
 */
public abstract class DateDialogCallback {

    public abstract BaseAdapter createAdapter();

    public abstract void onCancelClick(View view);

    public abstract void onItemClick(AdapterView<?> adapterView, View view, int position, long id);

    public abstract void showLastUsedDate();
}
