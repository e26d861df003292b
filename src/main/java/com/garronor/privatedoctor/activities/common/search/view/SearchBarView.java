package com.garronor.privatedoctor.activities.common.search.view;

import android.content.Context;
import android.widget.TextView;

import com.garronor.privatedoctor.R;

/**
 * The search bar at the top of a list; a tap on it opens the search.
 */
public class SearchBarView extends TextView {

    public SearchBarView(Context context) {
        super(context);
        setId(R.id.search_bar_view);
        setText(R.string.search_hint);
        setPadding(30, 20, 30, 20);
    }
}
