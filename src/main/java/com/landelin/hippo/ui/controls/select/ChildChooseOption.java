/*
 * Base for child options that carry checked and enabled flags and write them to a Parcel. The
 * Parcel constructor reads back in the order writeToParcel writes: checked, then enabled. 1 means
 * true and any other int means false.
 */
package com.landelin.hippo.ui.controls.select;

import android.os.Parcel;

public abstract class ChildChooseOption implements ChildOption, ParcelSortable {
    private boolean isChecked;
    private boolean isEnable;

    public ChildChooseOption(Parcel in) {
        isChecked = in.readInt() == 1;
        isEnable = in.readInt() == 1;
    }

    public ChildChooseOption(boolean isChecked, boolean isEnable) {
        this.isChecked = isChecked;
        this.isEnable = isEnable;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isChecked ? 1 : 0);
        dest.writeInt(isEnable ? 1 : 0);
    }
}
