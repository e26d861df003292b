/*
 * A tree node for the choose screens, holding a display name, a value, an optional list of
 * children and a flag for children not yet loaded. It is passed between screens as a Parcelable,
 * and writeToParcel and the private constructor have to keep the same field order. ChooseActivity
 * uses hasChild both to decide when to load options and when to open another level.
 */
package com.landelin.hippo.ui.controls.select;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChooseOption implements Parcelable{

    public static final int TYPE_CHILD_ITEM = 1;
    public static final int TYPE_PARENT_ITEM = 0;
    private String mName;
    private String mValue;

    /**
     * Marks a node as having children that aren't loaded yet; hasChild is true when either this
     * flag is set or the list is non-empty.
     */
    private boolean mHasChild = false;
    private List<ChooseOption> mItemList;

    public static final Creator<ChooseOption> CREATOR = new Creator<ChooseOption>() {
        public ChooseOption createFromParcel(Parcel in) {
            return new ChooseOption(in);
        }

        public ChooseOption[] newArray(int size) {
            return new ChooseOption[size];
        }
    };

    public ChooseOption() {
        this("");
    }

    public ChooseOption(String text) {
        this(text, text);
    }

    public ChooseOption(String text, String value) {
        // new ChooseOption(null) gets the placeholder name and a null value, so getValue returns
        // the placeholder. new ChooseOption() passes "", which gets the placeholder name but keeps
        // "" as its value.
        if (text != null && !text.equals("")) {
            mName = text;
        } else {
            mName = "其他";
        }
        mValue = value;
    }

    public void addItem(int index, ChooseOption option) {
        // Null options are ignored, and the list is created on first add.
        if (option == null) return;
        if (mItemList == null) {
            mItemList = new ArrayList<ChooseOption>();
        }
        mItemList.add(index, option);
    }

    public void addItem(ChooseOption option) {
        if (option == null) return;
        if (mItemList == null) {
            mItemList = new ArrayList<ChooseOption>();
        }
        mItemList.add(option);
    }

    public int describeContents() {
        return 0;
    }

    public ChooseOption getItem(int index) {
        if (mItemList != null) {
            return mItemList.get(index);
        }
        return null;
    }

    public int getItemCount() {
        if (mItemList != null) {
            return mItemList.size();
        }
        return 0;
    }

    public List<ChooseOption> getItemList() {
        if (mItemList == null) {
            mItemList = new ArrayList<ChooseOption>();
        }
        return mItemList;
    }

    /**
     * Nodes with children are type 0 and leaves are type 1.
     */
    public int getItemType() {
        if (hasChild()) {
            return TYPE_PARENT_ITEM;
        } else {
            return TYPE_CHILD_ITEM;
        }
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        if (mValue == null) {
            return mName;
        } else {
            return mValue;
        }
    }

    public boolean hasChild() {
        // This reads through getItemList, so calling it also creates an empty list when none
        // exists.
        return !(getItemList().size() <= 0 && !mHasChild);
    }

    public void remove(ChooseOption option) {
        mItemList.remove(option);
    }

    public void setHasChild(boolean hasChild) {
        mHasChild = hasChild;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setValue(String value) {
        mValue = value;
    }

    /**
     * mHasChild isn't parcelled, so a node marked only by setHasChild comes back with hasChild()
     * false. After this constructor the item list is non-null.
     */
    private ChooseOption(Parcel in) {
        mName = in.readString();
        mValue = in.readString();
        mItemList = new ArrayList<ChooseOption>();
        in.readTypedList(mItemList, ChooseOption.CREATOR);
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mName);
        parcel.writeString(mValue);
        parcel.writeTypedList(mItemList);
    }
}
