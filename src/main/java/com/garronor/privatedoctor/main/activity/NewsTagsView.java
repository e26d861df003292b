package com.garronor.privatedoctor.main.activity;

import java.util.List;

public interface NewsTagsView {

    /** All tags, and the ones the doctor chose before (empty the first time). */
    void showTags(List<String> allTags, List<String> initialTags);

    void onSaveSuccess();
}
