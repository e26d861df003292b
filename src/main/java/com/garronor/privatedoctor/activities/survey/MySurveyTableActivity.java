/*
 * Fetches the doctor's survey list as soon as the screen is created and shows one title per row.
 * The loaded surveys are kept in the surveys field in the same order as the adapter's titles, so a
 * tapped row's position picks its survey. That survey's id and title go back to the caller as the
 * result. A failed request or an unsuccessful reply shows a short toast and leaves the list empty.
 */
package com.garronor.privatedoctor.activities.survey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's surveys from the server (/api/survey/list); the one picked comes back as "id" and
 * "title".
 */
public class MySurveyTableActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * One survey as the list reply carries it.
     */
    static class Survey {
        long id;
        String title;
    }

    static class SurveyListResponse extends HttpAccessResponse {
        List<Survey> surveys;
    }

    /**
     * Kept in row order, so indexes here match list positions.
     */
    private final List<Survey> surveys = new ArrayList<>();
    private ListView list;

    public static Intent createIntent(Context context, boolean select, boolean multiple) {
        return new Intent(context, MySurveyTableActivity.class).putExtra("select", select).putExtra("multiple", multiple);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setOnItemClickListener(this);
        setContentView(list);
        // ApiRequest turns the GET reply into a SurveyListResponse, which goes to one of the two
        // listeners below.
        BaseApplication.getInstance().addToRequestQueue(new ApiRequest<>(Request.Method.GET, "/api/survey/list", SurveyListResponse.class,
                new Response.Listener<SurveyListResponse>() {
                    @Override
                    public void onResponse(SurveyListResponse response) {
                        if (!response.isSuccess()) {
                            Toast.makeText(MySurveyTableActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                        } else if (response.surveys != null) {
                            show(response.surveys);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MySurveyTableActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void show(List<Survey> loaded) {
        surveys.addAll(loaded);
        List<String> titles = new ArrayList<>();
        for (Survey survey : surveys) {
            titles.add(survey.title);
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the first loaded survey, because the titles were added in the same order.
        Survey survey = surveys.get(position);
        setResult(RESULT_OK, new Intent().putExtra("id", survey.id).putExtra("title", survey.title));
        finish();
    }
}
