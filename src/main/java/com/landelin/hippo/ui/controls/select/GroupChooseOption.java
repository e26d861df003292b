/*
 * Holds a group of checkable child options tied to one Serializable group value, and can be
 * written to and rebuilt from a Parcel. writeToParcel stores the group value as Serializable and
 * then the children as a typed list. The Parcel constructor reads them back in that order, using
 * the subclass's Creator for the children. Helpers report how many enabled children are checked
 * and whether every child is checked.
 */
package com.landelin.hippo.ui.controls.select;

import android.os.Parcel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class GroupChooseOption <T extends ChildChooseOption, G extends Serializable> implements GroupOption<T>,
        ParcelSortable {

    private  G          group;

    private final List<T>  childList;

    public GroupChooseOption(G group, List<T> childList) {

        this.group = group;

        // A null list is replaced by an empty one, so later list calls need no null check. A
        // non-null list is kept by reference, so addItem also changes the caller's list.
        if (childList == null) {
            childList = new ArrayList<>();
        }
        this.childList = childList;
    }

    public GroupChooseOption(Parcel in, Creator<T> creator) {

        // The read order must match writeToParcel: the group value first, then the children.
        this.group = (G) in.readSerializable();

        List<T> childList = new ArrayList<>();
        in.readTypedList(childList, creator);
        this.childList = childList;
    }

    @Override
    public void addItem(int pos, T item) {
        this.childList.add(pos, item);
    }

    @Override
    public void addItem(T item) {
        this.childList.add(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public T getChild(int pos) {
        return childList.get(pos);
    }

    public G getGroup() {
        return group;
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    @Override
    public List<T> getItemList() {
        return childList;
    }

    public int getSelectedItemCount() {
        int count = 0;
        // Disabled children count as zero even when checked. For example, three checked children
        // of which one is disabled give 2.
        for (T option : childList) {
            if (option.isEnable() && option.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getSeq() {
        return 0;
    }

    public boolean isAllChecked() {

        // An empty group reports false. Unlike getSelectedItemCount, disabled children are
        // included in this check.
        if (childList.size() == 0) {
            return false;
        }

        for (T option : childList) {
            if (!option.isChecked()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeSerializable(group);
        dest.writeTypedList(childList);
    }
}
