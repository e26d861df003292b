/*
 * A serializable child entry whose kind is given by getType as an int.
 */
package com.landelin.hippo.ui.controls.select;

import java.io.Serializable;

public interface ChildOption extends Serializable{
    public abstract int getType();
}
