/*
 * Adds counting and check-all logic to GroupListAdapter for groups of checkable child options.
 * Counts are summed across all groups. The bulk setters change only enabled children. A
 * check-status listener can be stored and read back, but no method in this class calls it.
 */
package com.landelin.hippo.ui.controls.select;

import java.io.Serializable;
import java.util.List;

public abstract class MultiChooseAdapter<T extends ChildChooseOption, G extends Serializable, P extends GroupChooseOption<T, G>>
        extends GroupListAdapter<T, P> {

    public static interface OnCheckStatusChangeListener {

        void onCheckStatusChange();
    }

    private OnCheckStatusChangeListener mOnCheckStatusChangeListener;

    public MultiChooseAdapter(List<P> list) {
        super(list);
    }

    public int getAllChildCount() {

        int allSize = 0;
        for (P group : getGroupOptionList()) {
            allSize += group.getItemCount();
        }
        return allSize;
    }

    public OnCheckStatusChangeListener getCheckStatusChangeListener() {
        return mOnCheckStatusChangeListener;
    }

    /**
     * Sums each group's enabled-and-checked count. This can be lower than getAllChildCount even
     * when every child is checked, if some children are disabled.
     */
    public int getSelectedCount() {
        int allSize = 0;
        for (P group : getGroupOptionList()) {
            allSize += group.getSelectedItemCount();
        }
        return allSize;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int indexOfKey(String key) {

        List<P> list = getGroupOptionList();

        for (int i = 0; i < list.size(); i++) {
            P option = list.get(i);

            // Matches on the group's getPendKey instead of its name, returning the first match or
            // -1.
            if (option.getPendKey().equals(key)) {
                return i;
            }
        }

        return -1;
    }

    public boolean isAllChecked() {
        // No groups gives false, but groups without children pass the loop, so a single empty
        // group returns true. Disabled children are included, so one unchecked disabled child
        // makes the result false.
        if (getGroupOptionList().size() == 0) {
            return false;
        }

        for (P group : getGroupOptionList()) {
            for (T child : group.getItemList()) {
                if (!child.isChecked()) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setAllChecked(boolean isChecked) {
        for (P group : getGroupOptionList()) {
            for (T child : group.getItemList()) {
                if (child.isEnable()) {
                    child.setChecked(isChecked);
                }
            }
        }

        // setAllGroupChecked below does not call notifyDataSetChanged, so its caller must trigger
        // the redraw.
        notifyDataSetChanged();
    }

    public void setAllGroupChecked(int groupPosition, boolean isChecked) {
        for (T child : getGroup(groupPosition).getItemList()) {
            if (child.isEnable()) {
                child.setChecked(isChecked);
            }
        }
    }

    public void setOnCheckStatusChangeListener(
            OnCheckStatusChangeListener mOnCheckStatusChangeListener) {
        this.mOnCheckStatusChangeListener = mOnCheckStatusChangeListener;
    }
}
