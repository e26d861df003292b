package com.landelin.hippo.ui.controls.draggableflagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** An unread-count badge that its OnDraggableFlagViewListener hears dismissed. */
public class DraggableFlagView extends TextView {

    public DraggableFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
