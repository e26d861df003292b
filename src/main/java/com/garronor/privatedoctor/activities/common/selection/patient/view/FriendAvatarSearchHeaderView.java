/*
 * Shows a line of names joined from the options, a search box, and either a result list or an
 * empty notice. Each text change goes to the listener's onSearch, and the owner answers with
 * showResult or showEmptyResult. resultOptions and resultAdapter are filled together, so a row's
 * position also indexes the option it stands for. A tap checks that option and clears the box,
 * which hides the results and sends an empty search.
 */
package com.garronor.privatedoctor.activities.common.selection.patient.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.privatedoctor.activities.common.selection.FriendGroupOption;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.controls.select.ChildChooseOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Above the friend list: the names of the friends checked so far, a search box, and the search's
 * results. Tapping a result checks that friend in the list and ends the search.
 */
public class FriendAvatarSearchHeaderView extends LinearLayout implements TextWatcher, AdapterView.OnItemClickListener {

    private final TextView selectedText;
    private final EditText input;
    private final ListView resultList;
    private final TextView emptyText;
    /**
     * Holds the names the rows show; its rows match resultOptions by position, so the two are
     * always cleared and added together.
     */
    private final ArrayAdapter<String> resultAdapter;
    private final List<ChildChooseOption> resultOptions = new ArrayList<>();
    private OnGroupSearchHeaderViewListener listener;

    public FriendAvatarSearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.friend_avatar_search_header, this, true);
        selectedText = (TextView) findViewById(R.id.search_header_selected);
        input = (EditText) findViewById(R.id.search_header_input);
        resultList = (ListView) findViewById(R.id.search_header_results);
        emptyText = (TextView) findViewById(R.id.search_header_empty);
        resultAdapter = new ArrayAdapter<>(context, R.layout.form_single_choose_child_item, R.id.form_single_choose_lv_text_tv);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);
        input.addTextChangedListener(this);
    }

    public void setOnGroupSearchHeaderViewListener(OnGroupSearchHeaderViewListener listener) {
        this.listener = listener;
    }

    /** The letters with their checked friends. */
    public void setItemList(List<FriendGroupOption> groups) {
        // Every option of every group is joined, with "、" before each but the first; e.g. pend
        // keys A and B give "A、B". The line is hidden when nothing is joined, which includes an
        // empty group list.
        StringBuilder names = new StringBuilder();
        for (FriendGroupOption group : groups) {
            for (FriendGroupOption.FriendOption option : group.getItemList()) {
                names.append(names.length() == 0 ? "" : "、").append(option.getPendKey());
            }
        }
        selectedText.setText(names);
        selectedText.setVisibility(names.length() == 0 ? GONE : VISIBLE);
    }

    public void showEmptyResult() {
        resultAdapter.clear();
        resultOptions.clear();
        resultList.setVisibility(GONE);
        emptyText.setVisibility(VISIBLE);
    }

    /** The found friends that are in the list, by the names the list shows. */
    public void showResult(List<FriendGroupOption> groups, List<Friend> found) {
        resultAdapter.clear();
        resultOptions.clear();
        for (Friend friend : found) {
            for (FriendGroupOption group : groups) {
                for (FriendGroupOption.FriendOption option : group.getItemList()) {
                    // Friends are matched to options by login id. An option already listed is
                    // skipped, so a friend who is found twice still gets one row. Two options in
                    // different groups with the same login id both get a row. Rows follow the
                    // order of the found list, not of the groups.
                    if (option.getFriend().getLoginId() == friend.getLoginId() && !resultOptions.contains(option)) {
                        resultOptions.add(option);
                        // The row shows the found friend's name, not the option's key.
                        resultAdapter.add(friend.getName());
                    }
                }
            }
        }
        emptyText.setVisibility(GONE);
        resultList.setVisibility(VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the adapter, which holds the same number of rows as
        // resultOptions.
        ChildChooseOption option = resultOptions.get(position);
        // A disabled option stays unchecked, but the search still ends below.
        if (option.isEnable()) {
            option.setChecked(true);
        }
        // Clearing the text runs afterTextChanged, which empties the results and sends an empty
        // search to the listener.
        input.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box hides both the list and the empty notice, and the listener is still given
        // the empty text.
        if (s.length() == 0) {
            resultAdapter.clear();
            resultOptions.clear();
            resultList.setVisibility(GONE);
            emptyText.setVisibility(GONE);
        }
        if (listener != null) {
            listener.onSearch(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int before) {
    }
}
