/*
 * A NumberPicker whose range is replaced by a list of labels; index 0 is the first item, and the
 * wheel does not wrap past either end.
 */
package com.garronor.privatedoctor.customview.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A scrolling picker of text items; offset is how many items show above and below the selected
 * one.
 */
public class WheelView extends NumberPicker {

    private int offset = 1;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setItems(List<String> items) {
        // Clearing the old labels first keeps the picker from indexing an older, shorter array
        // while the range changes.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list makes the max -1, which NumberPicker rejects with
        // IllegalArgumentException.
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[items.size()]));
        setWrapSelectorWheel(false);
    }

    public void setSeletion(int index) {
        setValue(index);
    }

    public int getSeletedIndex() {
        return getValue();
    }

    public String getSeletedItem() {
        // The value is the index into the labels; with items a, b, c and value 2 it returns c.
        return getDisplayedValues()[getValue()];
    }
}
