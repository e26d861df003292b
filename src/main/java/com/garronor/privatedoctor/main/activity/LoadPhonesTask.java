/*
 * Reads the doctor's phone list from phoneManager on whatever thread runs this task. It then
 * refills the activity's phones list and notifies the adapter on the UI thread.
 */
package com.garronor.privatedoctor.main.activity;

import com.garronor.doctor.provider.dal.pojo.DoctorPhone;

import java.util.List;

/**
 * Reads the doctor's phones from the store, then shows them on the main thread.
 */
class LoadPhonesTask implements Runnable {

    final DoctorPhoneNumberListActivity activity;

    LoadPhonesTask(DoctorPhoneNumberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<DoctorPhone> loaded = activity.phoneManager.getDoctorPhoneNumberList();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is refilled in place, and a null read leaves it empty rather than
                // keeping the old rows.
                activity.phones.clear();
                if (loaded != null) {
                    activity.phones.addAll(loaded);
                }
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
