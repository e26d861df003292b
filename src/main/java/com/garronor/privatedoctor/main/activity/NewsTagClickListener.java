/*
 * Keeps the activity's selectedTags in step with taps on the tag layout and restyles the tapped
 * label. The input, removal and height callbacks do nothing here.
 */
package com.garronor.privatedoctor.main.activity;

import android.view.View;

import com.garronor.privatedoctor.view.AutoNextLineLinearLayout;

/**
 * A tapped tag joins or leaves the chosen tags.
 */
class NewsTagClickListener implements AutoNextLineLinearLayout.LabelListener {

    final NewsTagsSelectionActivity activity;

    NewsTagClickListener(NewsTagsSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelChecked(View itemView, boolean isChecked, String labelText) {
        // Removing first means a tag checked twice is held only once, and an unchecked tag is
        // dropped.
        activity.selectedTags.remove(labelText);
        if (isChecked) {
            activity.selectedTags.add(labelText);
        }
        activity.tagLayout.styleLabel(itemView, isChecked, labelText);
    }

    @Override
    public void onInputAdded(String inputText) {
    }

    @Override
    public void onInputChanged(String newInput) {
    }

    @Override
    public void onLabelRemoved(String labelText) {
    }

    @Override
    public void onHeightChanged(int height, boolean overflow) {
    }
}
