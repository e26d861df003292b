/*
 * Lists suggested doctor contacts as rows of name and hospital, and passes a row tap to the
 * callback. setContacts swaps the list the adapter reads and redraws. getView inflates a row only
 * when none is recycled and registers the adapter as that row's click listener. On every bind it
 * stores the current contact on the row's ll_item_doctor view, so a reused row never carries an
 * earlier contact.
 */
package com.garronor.privatedoctor.activities.doctor.fragment.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.privatedoctor.R;

import java.util.List;

/**
 * Doctors the user may know; a tap on one (its row ll_item_doctor holds the contact as tag) asks
 * the callback to show the doctor.
 */
public class DoctorContactAdapter extends BaseAdapter implements View.OnClickListener {

    public interface ListCallback {
        void onViewDoctorInfo(View v);
    }

    private final Context context;
    private List<DoctorContact> contacts;
    private ListCallback callback;

    public DoctorContactAdapter(List<DoctorContact> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }

    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    public void setContacts(List<DoctorContact> contacts) {
        // The given list is kept, not copied, so later changes to it appear on the next redraw.
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public DoctorContact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts whenever setContacts changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_contact, parent, false);
            convertView.setOnClickListener(this);
        }
        DoctorContact contact = contacts.get(position);
        convertView.findViewById(R.id.ll_item_doctor).setTag(contact);
        ((TextView) convertView.findViewById(R.id.item_doctor_name)).setText(contact.getName());
        ((TextView) convertView.findViewById(R.id.item_doctor_hospital)).setText(contact.getHospital());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Without a callback a tap does nothing; the view passed on is the tapped row, not the
        // contact.
        if (callback != null) {
            callback.onViewDoctorInfo(v);
        }
    }
}
