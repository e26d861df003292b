/*
 * Passes the selection footer's events to the friend choose screen: select-all sets every check
 * mark through the adapter and then tells the screen of the change, and the button submits the
 * selection.
 */
package com.garronor.privatedoctor.activities.common.selection;

/** The footer's select-all box and its confirm button. */
class FooterClickListener implements SelectionFooterView.OnFooterClickEventListener {

    private final MultiFriendAvatarChooseActivity activity;

    FooterClickListener(MultiFriendAvatarChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectAllClick(boolean checked) {
        // Only checking is limited; unchecking everything always goes through.
        if (checked && activity.checkLimitExceeded()) {
            return;
        }
        activity.adapter.setAllChecked(checked);
        activity.onCheckStatusChange();
    }

    @Override
    public void onButtonClick() {
        activity.submitSelection();
    }
}
