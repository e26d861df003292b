/*
 * Binds one child row of the search list to a single TextView made in code. fitDatas stores the
 * row's group and child positions and sets the text from text(). A tap sends those stored
 * positions to the adapter's listener. Subclasses change only the text and the type number.
 */
package com.garronor.privatedoctor.activities.department.all.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garronor.doctor.provider.model.view.department.search.DepartmentPatientSearchResult;
import com.wangjie.androidbucket.adapter.typeadapter.expand.ExpandChildAdapterTypeRender;

/**
 * A found patient: the patient's name; a tap goes to the adapter's listener.
 */
class PrimaryResultRender implements ExpandChildAdapterTypeRender, View.OnClickListener {

    final DepartmentPatientSearchAdapter adapter;
    final TextView view;
    private int groupPosition;
    private int childPosition;

    PrimaryResultRender(Context context, DepartmentPatientSearchAdapter adapter) {
        this.adapter = adapter;
        view = new TextView(context);
        // The padding is in pixels, not dp.
        view.setPadding(30, 20, 30, 20);
        view.setOnClickListener(this);
    }

    @Override
    public View getConvertView() {
        return view;
    }

    @Override
    public int getType() {
        // Type 1 marks this kind of row, distinct from the subclass's 2.
        return 1;
    }

    @Override
    public void fitDatas(int groupPosition, int childPosition) {
        // Stored so that a tap reports the row as it was last bound, since the view is reused for
        // other rows.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        view.setText(text(adapter.getResult(groupPosition, childPosition)));
    }

    CharSequence text(DepartmentPatientSearchResult result) {
        return result.getPatient().getDisplayName();
    }

    @Override
    public void onClick(View v) {
        // With no listener, a tap does nothing.
        if (adapter.getListener() != null) {
            adapter.getListener().onChildClick(groupPosition, childPosition);
        }
    }
}
