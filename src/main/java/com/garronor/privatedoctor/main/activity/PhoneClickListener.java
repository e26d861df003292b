/*
 * Each listener is bound to one row through its adapter, phone and position. On a tap it removes
 * that phone from the manager's store, then from the activity's in-memory list, and then redraws.
 */
package com.garronor.privatedoctor.main.activity;

import android.view.View;

import com.garronor.doctor.provider.dal.pojo.DoctorPhone;

/**
 * A phone row's delete button: the phone leaves the store and the list.
 */
class PhoneClickListener implements View.OnClickListener {

    final DoctorPhoneNumberListActivity.PhoneAdapter adapter;
    final DoctorPhone phone;
    final int position;

    PhoneClickListener(DoctorPhoneNumberListActivity.PhoneAdapter adapter, DoctorPhone phone, int position) {
        this.adapter = adapter;
        this.phone = phone;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be the list activity itself, or this cast fails.
        DoctorPhoneNumberListActivity activity = (DoctorPhoneNumberListActivity) v.getContext();
        activity.phoneManager.deletePhone(phone.getPhone());
        activity.phones.remove(phone);
        // Redraws from the shortened list; without this the deleted row would stay on screen.
        adapter.notifyDataSetChanged();
    }
}
