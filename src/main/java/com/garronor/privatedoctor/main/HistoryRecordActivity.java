/*
 * Shows the logged-in user's monthly incomes in a list. onCreate queues a request for INCOME_PATH;
 * a reply is saved as text to a file named by the login id under the base dir's "accountDir", and
 * loadRecords then parses that file into IncomeRecord entries for the adapter. An error reply
 * still calls loadRecords, so an earlier saved file is shown. onCreate is wrapped in TraceMachine
 * calls, and the start, stop, pause and resume hooks report to ApplicationStateMonitor and
 * AnalysisModule. Back, by key or by the back frame, opens MainActivity with fixed extras.
 */
package com.garronor.privatedoctor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blueware.agent.android.api.v2.TraceFieldInterface;
import com.blueware.agent.android.instrumentation.Instrumented;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.blueware.agent.android.tracing.TraceMachine;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.model.IncomeRecord;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.garronor.privatedoctor.util.FileUtil;
import com.pelrovo.agent.android.core.background.ApplicationStateMonitor;
import com.google.gson.JsonObject;
import com.pelrovo.agent.android.module.analysis.AnalysisModule;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入历史
 */
@Instrumented
public class HistoryRecordActivity extends Activity implements TraceFieldInterface{
	
	/** The doctor's incomes by month: {success, incomes:[{month, income}]}. */
	static final String INCOME_PATH = "/api/account/income";

	private FrameLayout container;
	private ListView listView;
	/**
	 * loadRecords appends to this list on each call.
	 */
	ArrayList<IncomeRecord> records = new ArrayList<IncomeRecord>();
	float density;
	/**
	 * Built at field initialisation with this activity, but attached to listView only after a
	 * saved file parses with success true.
	 */
	private BaseAdapter adapter = new IncomeRecordAdapter(this);
	
	/**
	 * Asks the server for the doctor's incomes and keeps its reply as the cache that loadRecords
	 * reads; without a reply, the last one kept is shown.
	 */
	private void requestRecords() {
		XRApplication.getInstance().addToRequestQueue(new HttpRequest<>(INCOME_PATH, JsonObject.class,
				new Response.Listener<JsonObject>() {
					@Override
					public void onResponse(JsonObject response) {
						// The path is base dir + "accountDir/" + login id; loadRecords rebuilds
						// the same path, so the two must stay in step.
						File file = new File(FileUtil.getBaseDir(HistoryRecordActivity.this) + "accountDir" + "/"
								+ ApplicationManager.getLoginUser().getLoginId());
						// The whole reply is stored as text, replacing what an earlier reply
						// wrote.
						FileUtil.writeStringToFile(file, response.toString());
						loadRecords();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						loadRecords();
					}
				}));
	}

	/**
	 * 加载用户收入历史
	 */
	private void loadRecords() {
		// With no file yet, for example on a first open that fails, nothing is parsed and the list
		// gets no adapter.
		String baseDir = FileUtil.getBaseDir(this) + "accountDir" + "/";
		File file = new File(baseDir + ApplicationManager.getLoginUser().getLoginId());
		if (file.exists()) {
			String result = FileUtil.readFileToString(file);
			try {
				// Malformed text throws JSONException, which is caught below and only printed.
				JSONObject json = JSONObjectInstrumentation.init(result);
				// A missing "success" key also throws JSONException; success false returns before
				// the list is touched.
				boolean success = json.getBoolean("success");
				if(!success) {
					return;
				}
				JSONArray incomes = json.getJSONArray("incomes");
				for (int i = 0; i < incomes.length(); i++) {
					JSONObject object = incomes.getJSONObject(i);
					String month = object.getString("month");
					String income = object.getString("income");
					// Only non-blank incomes become records: "1234.5" adds a record of 1234.5,
					// while "" or "  " is skipped.
					if (income != null && income.trim().length() > 0) {
						double temp = Double.parseDouble(income);
						IncomeRecord record = new IncomeRecord();
						record.setMonth(month);
						record.setIncome(temp);
						records.add(record);
					}
				}
				
				listView.setAdapter(adapter);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TraceMachine.startTracing(this.getClass().getSimpleName() + "#onCreate");
		try{
			// The trace is entered with this._nr_trace; if that field is not found at runtime, the
			// loop retries with null until enterMethod returns without NoSuchFieldError.
			TraceMachine.enterMethod(this._nr_trace,this.getClass().getSimpleName() + "#onCreate", null);
		}catch(java.lang.NoSuchFieldError e){
			while(true)
				try {
					TraceMachine.enterMethod(null,this.getClass().getSimpleName() + "#onCreate", null);
					break;
				}catch(java.lang.NoSuchFieldError error){

				}

		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_record_layout);
		density = getResources().getDisplayMetrics().density;
		container = (FrameLayout) findViewById(R.id.back_button);
		listView = (ListView) this.findViewById(R.id.listview);
		
		// A tap on the back frame sends a synthetic back key to onKeyDown, so both paths leave the
		// same way.
		container.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
		// Queued after listView is found, because both reply callbacks end in loadRecords, which
		// sets its adapter.
		requestRecords();
		// Closes the trace entered at the top of onCreate.
		TraceMachine.exitMethod();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens MainActivity with "code" 1 and "page" 8, then finishes; returning true keeps super
		// from handling the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("code", 1);
			intent.putExtra("page", 8);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	class ViewHolder {
		TextView monthView;
		TextView incomeView;
	}
	
	/**
	 * These four lifecycle hooks only add the monitoring calls after the framework's own handling.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AnalysisModule.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalysisModule.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ApplicationStateMonitor.getInstance().activityStarted();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ApplicationStateMonitor.getInstance().activityStopped();
	}

}
