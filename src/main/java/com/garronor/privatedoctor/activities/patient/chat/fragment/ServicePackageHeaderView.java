/*
 * Header above the service package list. It inflates its layout into itself, wires click listeners
 * supplied by the fragment to the trial, price and open views, and fills in the patient's name and
 * monthly price. A single state TextView shows either the list or empty text or the load failure,
 * whichever was set last.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.privatedoctor.R;

/**
 * The head of the service packages: the patient, the free trial, the price setting and opening a
 * service; "no services" or "load failed" when so.
 */
public class ServicePackageHeaderView extends LinearLayout {

    /**
     * Stays -1 until setDeptId is called; the one-argument bindPatient passes this value on.
     */
    private long deptId = -1;

    public ServicePackageHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout's children here, which every
        // findViewById below relies on.
        inflate(context, R.layout.view_service_package_header, this);
    }

    public void setTrialServiceClickListener(OnClickListener listener) {
        findViewById(R.id.service_header_trial).setOnClickListener(listener);
    }

    public void setPriceSetClickListener(OnClickListener listener) {
        findViewById(R.id.service_header_price).setOnClickListener(listener);
    }

    public void setOpenServiceClickListener(OnClickListener listener) {
        findViewById(R.id.service_header_open).setOnClickListener(listener);
    }

    public void bindPatient(BasePatient patient) {
        bindPatient(patient, deptId, patient.getDisplayName());
    }

    /**
     * The price is divided by 100.0 before formatting, so a price of 2500 is shown as 25.0 through
     * service_month_price.
     */
    public void bindPatient(BasePatient patient, long departId, String patientName) {
        ((TextView) findViewById(R.id.service_header_name)).setText(patientName);
        ((TextView) findViewById(R.id.service_header_price)).setText(
                getContext().getString(R.string.service_month_price, patient.getPrice() / 100.0));
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public long getDeptId() {
        return deptId;
    }

    /**
     * Shares the state TextView with showLoadFailed, so a later setServiceEmpty replaces the
     * failure text.
     */
    public void setServiceEmpty(boolean empty) {
        ((TextView) findViewById(R.id.service_header_state)).setText(empty ? R.string.service_empty : R.string.service_list);
    }

    public void showLoadFailed() {
        ((TextView) findViewById(R.id.service_header_state)).setText(R.string.service_load_failed);
    }
}
