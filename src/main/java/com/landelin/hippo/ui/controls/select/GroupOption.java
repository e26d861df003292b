/*
 * Defines the contract for a named, typed and sequenced group of child options, which
 * GroupListAdapter uses to match, sort and show groups.
 */
package com.landelin.hippo.ui.controls.select;

import java.util.List;

public interface GroupOption<T extends ChildOption> {

    void addItem(int pos, T item);

    void addItem(T item);

    T getChild(int pos);

    int getItemCount();

    List<T> getItemList();

    String getName();

    int getSeq();

    int getType();
}
