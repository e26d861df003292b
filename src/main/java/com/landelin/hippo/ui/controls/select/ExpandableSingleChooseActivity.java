/*
 * A choose screen that shows the current option's items as groups of an expandable list, with each
 * group's items as its children. After the options are available every group is expanded. A child
 * tap looks the option up by group and child position and hands it to onItemSelected, so branching
 * and returning results follow the base class. The back button finishes the screen. The search
 * button is shown only when a search screen exists.
 */
package com.landelin.hippo.ui.controls.select;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.landelin.hippo.R;

public class ExpandableSingleChooseActivity extends ChooseActivity implements View.OnClickListener,ExpandableListView.OnChildClickListener,ChooseViewer {
	private ExpandableListView mLvOptions;
	private View mBtnBack;
	private View mBtnSearch;
	private TextView mTvActionBarTitle;

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		// The option is resolved through two getItem levels: the group's item within
		// mChooseOption, then the child within that group.
		onItemSelected(mChooseOption.getItem(groupPosition).getItem(childPosition));
		// Returning true marks the tap as handled.
		return true;
	}

	@Override
	protected void onFillOptionList() {
		ExpandableSingleChooseAdapter adapter = new ExpandableSingleChooseAdapter(this, mChooseOption.getItemList());
		mLvOptions.setAdapter(adapter);
		// Removes the expand arrow, since every group is expanded right after this.
		mLvOptions.setGroupIndicator(null);
		for (int i = 0; i < mChooseOption.getItemCount(); i++) {
			mLvOptions.expandGroup(i);
		}
		// The title is set again here because the list may fill only after options were retrieved.
		mTvActionBarTitle.setText(mChooseOption.getName());
	}

	@Override
	protected void onInitialView() {
		setContentView(R.layout.form_expandable_choose);
		mLvOptions = (ExpandableListView)findViewById(R.id.selection_lv);
		mTvActionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
		mBtnBack = findViewById(R.id.actionbar_common_backable_left_tv);
		mBtnSearch = findViewById(R.id.search_btn);
		mLvOptions.setOnChildClickListener(this);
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
	public void onClick(View view) {
		int id = view.getId();
		if(id==R.id.actionbar_common_backable_left_tv){
			finish();
		}else if(id==R.id.search_btn){
			Intent intent = new Intent(this, getSearchActivity());
			// Opens the search screen without extras; its reply arrives in the base
			// onActivityResult under SEARCH_REQUEST_CODE.
			startActivityForResult(intent,SEARCH_REQUEST_CODE );
		}
	}
}
