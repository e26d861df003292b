/*
 * Row that shows a label, a value and a follow-up date; tapping the date opens a DateSelectDialog
 * seeded from selectedDate, with a DatePickedListener built from this view. bind sets all three
 * and must run first, or selectedDate stays 0 and the picker opens at the epoch.
 */
package com.garronor.privatedoctor.customview.reminder;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.view.DateSelectDialog;
import com.landelin.hippo.utils.string.TimeUtils;

import java.util.Calendar;

/**
 * 显示随访时间的view
 *
 */
public class FollowUpDateView extends LinearLayout implements OnClickListener{
	private TextView labelText;
	private TextView valueText;
	TextView dateText;	
	
	long selectedDate;   //随访时间，毫秒
	
	private Context context;
	OnDateChangeListener dateChangeListener;

	public interface OnDateChangeListener{
		public void onDateChanged(long date);
	}
	
	
	public FollowUpDateView(Context context) {
		super(context);
		initView(context);
	}
	
	
	private void showDatePicker(){
		// Calendar splits the millisecond value into year, zero-based month and day of month in
		// the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(selectedDate);
		new DateSelectDialog(this.context, new DatePickedListener(this), calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();		
	}



	private void initView(Context context) {
		this.context = context;
		View view = inflate(context, R.layout.follow_up_date_line, this);	
		
		labelText = (TextView) view.findViewById(R.id.follow_up_date_title);		
		valueText = (TextView) view.findViewById(R.id.get_time);
		
		dateText = (TextView) view.findViewById(R.id.follow_ti);
		dateText.setOnClickListener(this);
	}
	
	
	public void bind(String label, String value, long date){
		selectedDate = date;
		labelText.setText(label);
		valueText.setText(value);
		dateText.setText(TimeUtils.getChineseDate(date));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.follow_ti:
			showDatePicker();
			break;
		}
	}
	
	
	public void setOnFollowUpDateChangeListener(OnDateChangeListener listener){
		// Only the first non-null listener is kept; later calls are ignored while one is set.
		if(dateChangeListener == null)
			this.dateChangeListener = listener;
	}
	
}
