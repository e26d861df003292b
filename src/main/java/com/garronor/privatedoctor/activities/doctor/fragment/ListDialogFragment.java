package com.garronor.privatedoctor.activities.doctor.fragment;

/**
 * The list of options a long press on a session offers.
 */
public class ListDialogFragment {

    public interface SelectItemCallback {
        void onItemSelected(int which);
    }
}
