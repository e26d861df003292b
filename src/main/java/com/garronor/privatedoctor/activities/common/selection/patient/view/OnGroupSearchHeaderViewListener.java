package com.garronor.privatedoctor.activities.common.selection.patient.view;

public interface OnGroupSearchHeaderViewListener {

    /** The search text changed; an empty text ends the search. */
    void onSearch(String searchText);
}
