/*
 * Wraps a Serializable data value together with checked and editing flags, and makes the whole
 * object Parcelable. writeToParcel stores each flag as one byte, then the data. The Parcel
 * constructor reads them back in the same order, so the two must always change together.
 */
package com.landelin.hippo.ui.controls.select;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OptionModel<T extends Serializable> implements Parcelable {

    /**
     * The Creator is raw-typed, so the restored data is cast to T without a type check.
     */
    public static final Creator<OptionModel> CREATOR = new Creator<OptionModel>() {
        @Override
        public OptionModel createFromParcel(Parcel source) {
            return new OptionModel(source);
        }

        @Override
        public OptionModel[] newArray(int size) {
            return new OptionModel[size];
        }
    };
    protected T data;
    private boolean isChecked; // the option is checked or not
    private boolean isEditing; // the option is in editing or not


    protected OptionModel(Parcel in) {
        // A non-zero byte means true, matching the 1/0 bytes written in writeToParcel.
        isChecked = in.readByte() != 0;
        isEditing = in.readByte() != 0;
        data = (T) in.readSerializable();
    }

    public OptionModel(T dataModel, boolean isChecked, boolean isEditing) {

        this.isChecked = isChecked;
        this.isEditing = isEditing;
        this.data = dataModel;
    }

    /**
     * Both flags start as false, the Java default.
     */
    public OptionModel(T dataModel) {

        this.data = dataModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isEditing ? 1 : 0));
        dest.writeSerializable(data);
    }
}
