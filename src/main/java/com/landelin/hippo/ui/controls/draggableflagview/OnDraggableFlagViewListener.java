package com.landelin.hippo.ui.controls.draggableflagview;

/**
 * Listener for flag view
 */
public interface OnDraggableFlagViewListener {

    /**
     * Receives the flag view that was dismissed.
     */
    void onFlagDismiss(DraggableFlagView flag);

}
