/*
 * Lists a department's patient groups fetched from the server and returns the tapped group to the
 * caller. The list view is built in code and the request runs on the application's shared queue.
 * The reply fills both the group list and the adapter's names in the same order, so a row position
 * indexes the group directly. A failed request closes the screen without a result.
 */
package com.garronor.privatedoctor.activities.department.groupmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The department's patient groups (extras patientId, departId): the one tapped is returned as
 * "selected".
 */
public class DepartGroupManagerActivity extends Activity {

    /**
     * Holds the parsed groups in row order; item clicks look them up by position.
     */
    private final List<DeptPatientGroup> groups = new ArrayList<>();

    public static Intent createIntent(Context context, long patientId, long departId) {
        return new Intent(context, DepartGroupManagerActivity.class).putExtra("patientId", patientId).putExtra("departId", departId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group travels back under "selected", and RESULT_OK tells the caller that a
                // choice was made.
                setResult(RESULT_OK, new Intent().putExtra("selected", groups.get(position)));
                finish();
            }
        });
        // Without a departId extra, the request goes to department 0.
        long departId = getIntent().getLongExtra("departId", 0);
        BaseApplication.getInstance().addToRequestQueue(new HttpRequest<>("/api/department/" + departId + "/groups", JsonObject.class,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        // Parses the reply's "groups" array into group objects with the shared
                        // Gson instance.
                        List<DeptPatientGroup> loaded = GsonHelper.getGsonInstance().fromJson(response.get("groups"),
                                new TypeToken<List<DeptPatientGroup>>() {}.getType());
                        groups.addAll(loaded);
                        List<String> names = new ArrayList<>();
                        for (DeptPatientGroup group : groups) {
                            names.add(group.getGroupName());
                        }
                        // The adapter is set only after the reply arrives, so until then the list
                        // is empty and no click can index the still-empty groups.
                        listView.setAdapter(new ArrayAdapter<>(DepartGroupManagerActivity.this, android.R.layout.simple_list_item_1, names));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any request error the screen closes, and the caller gets no result.
                        finish();
                    }
                }));
    }
}
