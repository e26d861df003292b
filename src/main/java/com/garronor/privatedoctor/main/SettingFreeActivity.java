package com.garronor.privatedoctor.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.AbstractPresenter;

/**
 * Picks the service mode a patient is taken on in: 0 paid monthly, 1 free trial, 2 free for good.
 * The row picked is returned as the int extra "mode"; the caller's mode starts checked.
 */
public class SettingFreeActivity extends BaseActivity<AbstractPresenter> {

    @Override
    protected AbstractPresenter newPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                new String[]{getString(R.string.pay_monthly), getString(R.string.free_mode), getString(R.string.free_forever)}));
        list.setItemChecked(getIntent().getIntExtra("mode", 0), true);
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("mode", position));
        finish();
    }
}
