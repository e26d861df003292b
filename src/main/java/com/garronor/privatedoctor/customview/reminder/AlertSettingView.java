/*
 * Reminder alert settings panel with two checkboxes, one to alert the user and one to alert the
 * patient, each toggled by tapping its row, plus a date row that opens a one-column wheel picker
 * in a dialog. bindAlertSettings loads saved values into the date text, the wheel index and both
 * checkboxes, and the getters read them back. updateDateRowVisibility shows the date row only
 * while at least one checkbox is checked.
 */
package com.garronor.privatedoctor.customview.reminder;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.customview.wheelview.WheelView;

import java.util.Arrays;

public class AlertSettingView extends LinearLayout implements OnClickListener{
		
	private CheckBox alertMeCheckBox;
	private CheckBox alertPatientCheckBox;
	
	TextView alertDateText;  
	WheelView alertDateWheel;
	
	private View alertDateRow;
	
	/**
	 * Index into R.array.alert_time_options_list. It seeds the wheel each time the picker opens and is what
	 * getSelectAlertDateIndex returns.
	 */
	int selectAlertDateIndex = 7;   // 提醒时间在alert_time_options_list中的下标
	
	private Context context;

	public AlertSettingView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflates with this LinearLayout as the parent, so the views found below live inside this
		// view.
		View view = inflate(context, R.layout.reminder_alert_setting_view, this);
		
		//提醒我
		View remindMeRow = view.findViewById(R.id.reminder_alert_me_row);
		remindMeRow.setOnClickListener(this);
		alertMeCheckBox = (CheckBox) view.findViewById(R.id.reminder_alert_me_checkbox);
		alertMeCheckBox.setOnCheckedChangeListener(new AlertMeCheckedListener(this));
		

		//提醒患者
		View remindPatientRow = view.findViewById(R.id.reminder_alert_patient_row);
		remindPatientRow.setOnClickListener(this);
		alertPatientCheckBox = (CheckBox) view.findViewById(R.id.reminder_alert_patient_checkbox);
		alertPatientCheckBox.setOnCheckedChangeListener(new AlertPatientCheckedListener(this));
		
		alertDateText = (TextView) view.findViewById(R.id.reminder_alert_date_value);
		
		
		alertDateRow = view.findViewById(R.id.reminder_alert_date_row);
		alertDateRow.setOnClickListener(this);
	}
	
	
	/**
	 * 如果提醒我，或者提醒患者checkbox 为勾选，则更改日期row的显示状态
	 */
	public void updateDateRowVisibility(){
		alertDateRow.setVisibility(alertMeCheckBox.isChecked() || alertPatientCheckBox.isChecked() ? VISIBLE : GONE);
	}
	
		
	public void bindAlertSettings(String alertDate, boolean isAlertMe, boolean isAlertPatient){
		alertDateText.setText(alertDate);
		// indexOf returns -1 when alertDate is not an entry of the options array; then the index
		// keeps its previous value (7 at first) while the text still shows alertDate.
		int boundIndex = Arrays.asList(getResources().getStringArray(R.array.alert_time_options_list)).indexOf(alertDate);
		if(boundIndex >= 0){
			selectAlertDateIndex = boundIndex;
		}
		// The checkboxes are set last, so any checked-change listener they fire runs after the
		// text and index are already in place.
		alertMeCheckBox.setChecked(isAlertMe);
		alertPatientCheckBox.setChecked(isAlertPatient);	
	}
	
	public boolean getIsAlertMe(){
		// Returns false instead of throwing if the checkbox has not been assigned.
		if(null == alertMeCheckBox){
			return false;
		}
		return alertMeCheckBox.isChecked();
	}
	
	public boolean getIsAlertPatient(){
		if(null == alertPatientCheckBox){
			return false;
		}
		return alertPatientCheckBox.isChecked();
	}
		
	public int getSelectAlertDateIndex() {
		return selectAlertDateIndex;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reminder_alert_me_row: //提醒我
			// Toggling through setChecked lets a tap anywhere on the row flip the value and fires
			// the checkbox's listener.
			alertMeCheckBox.setChecked(!alertMeCheckBox.isChecked());
			break;
		case R.id.reminder_alert_patient_row:  //提醒患者
			alertPatientCheckBox.setChecked(!alertPatientCheckBox.isChecked());
			break;
		case R.id.reminder_alert_date_row:  //提醒时间
			// A fresh picker is inflated on every tap and alertDateWheel is reassigned, seeded
			// from selectAlertDateIndex so the picker opens at the current index.
			View pickerView = LayoutInflater.from(context).inflate(R.layout.wheel_one_column, null);
			alertDateWheel = (WheelView) pickerView.findViewById(R.id.wheel);
			alertDateWheel.setOffset(1);
			alertDateWheel.setItems(Arrays.asList(getResources().getStringArray(R.array.alert_time_options_list)));
			alertDateWheel.setSeletion(selectAlertDateIndex);
			
			new AlertDialog.Builder(context)
				.setTitle("选择提醒时间")
				.setView(pickerView)
				.setPositiveButton(R.string.ok, new AlertDateSelectedListener(this))
				.show();
			break;
		}
	}
	
}
