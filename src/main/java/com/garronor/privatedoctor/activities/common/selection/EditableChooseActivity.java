/*
 * Subclasses supply the parameters, header view, adapter and data, and receive the option events.
 * onCreate calls them in a fixed order, with loadData last so the adapter exists by the time
 * setOptions is called. A row tap goes to onOptionEdit or onOptionSelected depending on the
 * adapter's edit flag. A confirmed delete comes back from the adapter through deleteOption.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.controls.select.EditableChooseOption;

import java.util.List;

/**
 * A list of options to pick one from, with a header row and an edit mode in which each option
 * can be renamed (a tap) or deleted. The parameters are read before the presenter is made.
 */
public abstract class EditableChooseActivity<P extends AbstractPresenter> extends BaseActivity<P>
        implements AdapterView.OnItemClickListener {

    EditableChooseAdapter adapter;
    private ListView listView;
    private TextView editButton;

    protected abstract void initParams();

    protected abstract void loadData();

    protected abstract void onOptionDeleted(EditableChooseOption option);

    protected abstract void onOptionSelected(EditableChooseOption option);

    protected abstract void onOptionEdit(EditableChooseOption option);

    protected abstract EditableChooseAdapter createAdapter();

    protected abstract View createHeaderView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so no views exist yet at this point.
        initParams();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editable_choose);
        listView = (ListView) findViewById(R.id.selection_lv);
        editButton = (TextView) findViewById(R.id.editable_choose_edit);
        findViewById(R.id.editable_choose_back).setOnClickListener(this);
        editButton.setOnClickListener(this);
        // Added before setAdapter, which older Android versions require for ListView header views.
        listView.addHeaderView(createHeaderView());
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadData();
    }

    protected void setOptions(List<EditableChooseOption> options) {
        adapter.setOptions(options);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header: with one header, a tap at position 3 is option 2, and a tap
        // on the header itself gives -1 and is ignored.
        int index = position - listView.getHeaderViewsCount();
        if (index < 0 || index >= adapter.getCount()) {
            return;
        }
        EditableChooseOption option = adapter.getItem(index);
        if (adapter.isEditing()) {
            onOptionEdit(option);
        } else {
            onOptionSelected(option);
        }
    }

    @Override
    public void onClick(View view) {
        // BaseActivity's own click handling runs first.
        super.onClick(view);
        if (view.getId() == R.id.editable_choose_back) {
            finish();
        } else if (view.getId() == R.id.editable_choose_edit) {
            adapter.setEditing(!adapter.isEditing());
            // The button reads finish while editing and edit otherwise.
            editButton.setText(adapter.isEditing() ? R.string.h_finish : R.string.edit);
        }
    }

    /** Called by the adapter once the doctor confirms a delete. */
    void deleteOption(EditableChooseOption option) {
        onOptionDeleted(option);
    }
}
