/*
 * Wraps a value with checked and editing flags, both false at first. Each setter returns this so
 * calls can chain, as in new EditableChooseOption<>(x).setChecked(true).setEditing(true).
 */
package com.landelin.hippo.ui.controls.select;

public class EditableChooseOption<T> {

    private T data;
    private boolean checked;
    private boolean editing;

    public EditableChooseOption(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEditing() {
        return editing;
    }

    public EditableChooseOption<T> setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public EditableChooseOption<T> setData(T data) {
        this.data = data;
        return this;
    }

    public EditableChooseOption<T> setEditing(boolean editing) {
        this.editing = editing;
        return this;
    }

}
