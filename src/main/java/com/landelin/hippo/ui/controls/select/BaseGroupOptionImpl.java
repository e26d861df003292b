/*
 * A GroupOption that keeps its children in a list supplied by the caller and passes adding, lookup
 * and counting straight to it. getItemList returns that same list, so edits through it change the
 * group. getSeq is 0 unless a subclass overrides it.
 */
package com.landelin.hippo.ui.controls.select;

import java.util.List;

public abstract class BaseGroupOptionImpl<T extends ChildOption> implements GroupOption<T> {

    private List<T> childOptionList;

    public BaseGroupOptionImpl(List<T> childOptionList) {
        // The assert runs only when JVM assertions are enabled; otherwise a null list is stored
        // and fails on first use.
        assert childOptionList != null;
        this.childOptionList = childOptionList;
    }

    @Override
    public void addItem(int index, T option) {
        childOptionList.add(index, option);
    }

    @Override
    public void addItem(T option) {
        childOptionList.add(option);
    }

    @Override
    public T getChild(int position) {
        return childOptionList.get(position);
    }

    @Override
    public int getItemCount() {
        return childOptionList.size();
    }

    @Override
    public List<T> getItemList() {
        return childOptionList;
    }

    @Override
    public int getSeq() {
        return 0;
    }

    public void setChildOptionList(List<T> childOptionList) {
        assert childOptionList != null;
        this.childOptionList = childOptionList;
    }
}
