/*
 * Builds its list from the given options and always appends the "其他" row last, so only the last
 * position stands for free text. Picking a listed option finishes at once. Picking the last row
 * starts the text form, whose answer comes back as a new intent to this same instance and is
 * returned the same way. The result reuses the starting action, so a caller with several pickers
 * can tell them apart.
 */
package com.garronor.privatedoctor.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.ui.AbstractPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks one of the options given as the extra OPTIONS, or a free text through OtherFormActivity
 * ("其他"); the choice comes back as the result's RESULT_EXTRA_VALUE, with the action it was
 * started with. OtherFormActivity brings the text back here by TARGET_CLASS_NAME.
 */
public class SelectOptionActivity extends BaseActivity<AbstractPresenter> {

    /**
     * The form can use this name to route its answer back to this activity.
     */
    public static final String TARGET_CLASS_NAME = SelectOptionActivity.class.getName();
    public static final String OPTIONS = "OPTIONS";
    /**
     * This is always the last row; its position, not its text, is what opens the form.
     */
    static final String OTHER = "其他";

    public enum ResultExtra {
        /**
         * Its name() is the extra key, "RESULT_EXTRA_VALUE", used both for the form's answer and
         * for the returned result.
         */
        RESULT_EXTRA_VALUE
    }

    private final List<String> options = new ArrayList<>();

    @Override
    protected AbstractPresenter newPresenter() {
        // There is no presenter; this screen only picks a value.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] given = getIntent().getStringArrayExtra(OPTIONS);
        // Without OPTIONS the list holds only the "其他" row.
        if (given != null) {
            options.addAll(Arrays.asList(given));
        }
        options.add(OTHER);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: three given options make four rows, so position 3 equals size minus 1 and opens
        // the form.
        if (position == options.size() - 1) {
            // The starting action is passed on so the form's answer can carry it back.
            startActivity(OtherFormActivity.createIntent(this, getIntent().getAction()));
        } else {
            finishWith(options.get(position));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent is taken as the form's answer; if the extra is missing, null is returned
        // as the value.
        finishWith(intent.getStringExtra(ResultExtra.RESULT_EXTRA_VALUE.name()));
    }

    private void finishWith(String value) {
        // Uses the same action as the start, so callers can match the result to the field they
        // asked for.
        Intent result = new Intent(getIntent().getAction());
        result.putExtra(ResultExtra.RESULT_EXTRA_VALUE.name(), value);
        setResult(RESULT_OK, result);
        finish();
    }
}
