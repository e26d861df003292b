/*
 * Backs an AdapterView with its own copy of the service list. setServices replaces the copy and
 * notifies the view. getView builds or reuses a plain TextView per row, and each row's click
 * forwards that row's service to the one registered listener.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garronor.doctor.provider.model.network.http.response.domain.PatientService;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient's services: name and price; a tap goes to the listener.
 */
public class ServicePackageAdapter extends BaseAdapter {

    public interface OnServiceClickListener {
        void onServiceClick(PatientService service);
    }

    private final Context context;
    /**
     * Holds its own list, so later changes to the caller's list do not show until setServices is
     * called again.
     */
    private final List<PatientService> services = new ArrayList<>();
    private OnServiceClickListener listener;

    public ServicePackageAdapter(Context context) {
        this.context = context;
    }

    public void setServices(List<PatientService> list) {
        services.clear();
        // A null list leaves the adapter empty instead of throwing.
        if (list != null) {
            services.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnServiceClickListener(OnServiceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public PatientService getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different service after setServices
        // reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are cast to TextView; this adapter only ever creates TextViews.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        final PatientService service = services.get(position);
        view.setPadding(30, 20, 30, 20);
        // Prices are in hundredths: name "Basic" with price 2500 shows as "Basic  25.0".
        view.setText(service.getName() + "  " + service.getPrice() / 100.0);
        // A new listener is set on every bind, so a recycled row forwards its current service. The
        // listener field is read at click time, so a listener set later still applies.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onServiceClick(service);
                }
            }
        });
        return view;
    }
}
