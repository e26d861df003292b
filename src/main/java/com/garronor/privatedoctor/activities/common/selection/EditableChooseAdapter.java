/*
 * Holds the option list and the editing flag that EditableChooseActivity toggles, and getView
 * binds each row from its option's checked and editing state. Deletes are not applied here. The
 * delete button opens a confirm dialog through the viewer, and only the confirm choice calls the
 * host's deleteOption, leaving removal and reload to the host.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landelin.hippo.R;
import com.landelin.hippo.ui.Viewer;
import com.landelin.hippo.ui.controls.select.EditableChooseOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the group list adapters of EditableChooseActivity: a row per option with its label, a
 * check mark on the current one, and in edit mode a delete button that asks first.
 */
public abstract class EditableChooseAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final EditableChooseActivity host;
    private final Viewer viewer;
    /**
     * Never null, because setOptions swaps a null list for an empty one.
     */
    private List<EditableChooseOption> options = new ArrayList<>();
    private boolean editing;

    public EditableChooseAdapter(Context context, EditableChooseActivity host, Viewer viewer) {
        this.inflater = LayoutInflater.from(context);
        this.host = host;
        this.viewer = viewer;
    }

    /** The label of an option's data. */
    protected abstract String getLabel(Object data);

    void setOptions(List<EditableChooseOption> options) {
        // The caller's list is kept by reference, not copied.
        this.options = options == null ? new ArrayList<EditableChooseOption>() : options;
        notifyDataSetChanged();
    }

    boolean isEditing() {
        return editing;
    }

    void setEditing(boolean editing) {
        this.editing = editing;
        // Each option carries the flag as well, because getView reads editing from the option
        // rather than from the adapter.
        for (EditableChooseOption option : options) {
            option.setEditing(editing);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public EditableChooseOption getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are fully rebound below, so no state carries over from the row's previous
        // option.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.editable_choose_item, parent, false);
        }
        final EditableChooseOption option = getItem(position);
        ((TextView) convertView.findViewById(R.id.editable_choose_item_name)).setText(getLabel(option.getData()));
        convertView.findViewById(R.id.editable_choose_item_check)
                .setVisibility(option.isChecked() && !option.isEditing() ? View.VISIBLE : View.GONE);
        View delete = convertView.findViewById(R.id.editable_choose_item_delete);
        delete.setVisibility(option.isEditing() ? View.VISIBLE : View.GONE);
        // Set on every bind so that a recycled row deletes the option it now shows, not the one it
        // was first made for.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No title is given, the texts come from resources through the viewer, and only
                // the confirm listener is passed.
                viewer.showConfirmDialog(null, viewer.getResString(R.string.delete_group_confirm),
                        viewer.getResString(R.string.h_delete), viewer.getResString(R.string.h_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                host.deleteOption(option);
                            }
                        });
            }
        });
        return convertView;
    }
}
