/*
 * Each edit to the search box cancels the previous request and clears the list, then queues a new
 * search if the keyword is non-empty. The response fills the ArrayAdapter with hospital names.
 * Only one request is held at a time, in request, which onDestroy also cancels so no callback
 * reaches a destroyed screen. Picking a row ends the activity with that hospital's name.
 */
package com.garronor.privatedoctor.activities.common.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.model.network.http.response.doctor.profile.SearchHospitalHttpAccessResponse;
import com.garronor.doctor.provider.model.view.doctor.profile.HospitalViewModel;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.landelin.hippo.R;
import com.landelin.hippo.service.network.http.HippoHttpRequest;

/**
 * Searches hospitals by name as the doctor types (GET /api/hospital/search?keyword=); a tapped
 * hospital is the result, its name under "selected".
 */
public class HospitalSearchActivity extends Activity implements TextWatcher, AdapterView.OnItemClickListener,
        Response.Listener<SearchHospitalHttpAccessResponse>, Response.ErrorListener {

    private ArrayAdapter<String> adapter;
    /**
     * The newest search, kept so it can be canceled when the text changes again or the activity is
     * destroyed.
     */
    private HippoHttpRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_search);
        adapter = new ArrayAdapter<>(this, R.layout.form_single_choose_child_item, R.id.form_single_choose_lv_text_tv);
        ListView list = (ListView) findViewById(R.id.selection_lv);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.hospital_search_input)).addTextChangedListener(this);
        findViewById(R.id.actionbar_common_backable_left_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (request != null) {
            // Typing Pek and then Peki cancels the first search, so a late reply for the older
            // keyword cannot overwrite the newer list.
            request.cancel();
        }
        adapter.clear();
        String keyword = s.toString().trim();
        // Whitespace-only input counts as empty: the list stays cleared and nothing is sent.
        if (keyword.isEmpty()) {
            return;
        }
        request = new HttpRequest<>("/api/hospital/search", SearchHospitalHttpAccessResponse.class, this, this);
        request.addUrlParam("keyword", keyword);
        XRApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onResponse(SearchHospitalHttpAccessResponse response) {
        // Cleared before filling; an unsuccessful reply or a missing hospital list leaves it
        // empty.
        adapter.clear();
        if (response.isSuccess() && response.getHospitals() != null) {
            for (HospitalViewModel hospital : response.getHospitals()) {
                adapter.add(hospital.getName());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed search shows an empty list with no message.
        adapter.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result is the hospital's name string only; the list has no header, so position
        // indexes the adapter directly.
        setResult(RESULT_OK, new Intent().putExtra("selected", adapter.getItem(position)));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Required by TextWatcher; all the work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }
}
