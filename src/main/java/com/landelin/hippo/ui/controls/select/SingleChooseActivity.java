/*
 * Screen that lists the items of one choose option and reports a tapped item through
 * onItemSelected. onInitialView builds the views and wires the clicks, and onFillOptionList binds
 * the adapter; both read mChooseOption from the base class. Back finishes the screen, search
 * starts the search screen, and an optional footer row routes to onFooterClick.
 */
package com.landelin.hippo.ui.controls.select;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landelin.hippo.R;
import com.landelin.hippo.utils.log.Logger;

public class SingleChooseActivity extends ChooseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected int mFooterId;

    protected ListView mLvOptions;

    private View mBtnBack;

    private View mBtnSearch;

    private TextView mTvActionBarTitle;

    protected void addFooterView(String btnText) {
        View view = View.inflate(this, R.layout.form_single_choose_footer, null);
        // onClick compares clicked ids against this id, checking it last after the back and search
        // ids. If the footer root has no id, getId returns View.NO_ID.
        mFooterId = view.getId();
        Logger.d(TAG, "Footer View ID is: " + mFooterId);
        TextView tv = (TextView) view.findViewById(R.id.form_single_choose_lv_text_tv);
        tv.setText(btnText);
        view.setOnClickListener(this);

        // mLvOptions is set only in onInitialView, so this must run after that.
        mLvOptions.addFooterView(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_common_backable_left_tv) {
            finish();
        } else if (id == R.id.search_btn) {
            startSearchActivity();
        } else if (mFooterId == id) {
            onFooterClick();
        }
    }

    @Override
    protected void onFillOptionList() {
        // Resource 0 tells the adapter to pick each row's layout from the item type.
        SingleChooseAdapter adapter = new SingleChooseAdapter(this, R.id.form_single_choose_lv_text_tv, mChooseOption.getItemList());
        mLvOptions.setAdapter(adapter);
    }

    protected void onFooterClick() {
        //子类可以重写此方法
    }

    @Override
    protected void onInitialView() {
        setContentView(R.layout.form_single_choose);

        mLvOptions = (ListView) findViewById(R.id.selection_lv);
        mTvActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
        mBtnBack = findViewById(R.id.actionbar_common_backable_left_tv);
        mBtnSearch = findViewById(R.id.search_btn);

        mLvOptions.setOnItemClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);

        if (isSearchable()) {
            mBtnSearch.setVisibility(View.VISIBLE);
        } else {
            mBtnSearch.setVisibility(View.GONE);
        }
        mTvActionBarTitle.setText(mChooseOption.getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Footer rows come after the items, so any position at or beyond getItemCount is ignored
        // here. Footer taps reach onFooterClick through onClick instead.
        if (position < mChooseOption.getItemCount()) {
            onItemSelected((ChooseOption) mChooseOption.getItem(position));
        }
    }
}
