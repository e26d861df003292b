package com.landelin.hippo.utils.controls;

/**
 * An item that an edit list shows by one line of text.
 */
public interface SimpleEditable {

    String getDisplayContent();
}
