/*
 * Shows a bottom-anchored dialog with a grid of share targets built from a list of labels, and
 * reports the tapped position to an OnItemClickListener. A click sets isItemTouched before the
 * listener is called, and dismiss checks that flag. Closing without a pick therefore finishes the
 * host activity, while closing after a pick leaves it running.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.landelin.hippo.R;

import java.util.List;

public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener{

	private ShareMenuAdapter mAdapter;
	private Activity mActivity;
	private OnItemClickListener onItemClickListener;
	private boolean isItemTouched;
	private Button mBtnCancle;
	private GridView mShareGvList;
	private TextView mTvShare;
	
	/**
	 * Receives the grid position of the tapped item; it must be set before the first click, since
	 * onItemClick calls it without a null check.
	 */
	public interface OnItemClickListener{
		public void onItemClick(int position);
	}
	
	public ShareDialog(Activity activity,List<String> list) {
		super(activity, 2131296676);
		initialWindow(activity);
		initView(activity,list);
	}
	
	/**
	 * 初始化自定义窗口属性
	 */
	private void initialWindow(Activity activity) {
		// Dims what lies behind the dialog to 0.4, anchors the dialog at the bottom with the
		// ActionSheetDialogAnimation style, and lets a touch outside cancel it.
		WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
		dialogParams.dimAmount = 0.4f; // 背景昏暗度
		getWindow().setAttributes(dialogParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Takes the activity window's attributes, sets x to 0 and y to the screen height, and
		// applies them to this dialog through onWindowAttributesChanged.
		WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
		wl.x = 0;
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		onWindowAttributesChanged(wl);
		// 设置显示位置
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
		this.setCanceledOnTouchOutside(true);
	}
	/**
	 * 初始化界面控件
	 */
	private void initView(Activity activity,List<String> list) {
		setContentView(R.layout.dialog_share);
		
		mActivity = activity;
		mAdapter = new ShareMenuAdapter(activity,list);
		mShareGvList = (GridView) findViewById(R.id.gv_item);
		mShareGvList.setAdapter(mAdapter);
		mShareGvList.setOnItemClickListener(this);
		
		//set "分享名称" with 'layout_marginLeft'
		mTvShare = (TextView) findViewById(R.id.tv_title);
		LayoutParams layoutParams = (LayoutParams) mTvShare.getLayoutParams();
		WindowManager manager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth();
		Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.item_icon_wechat);
		int widthBm = bm.getWidth();
		// Places the title so its left edge matches a wechat icon centred at one eighth of the
		// screen width: on a 1080 px screen with a 120 px icon, 135 - 60 gives a 75 px margin.
		int aa = width / 8;
		int b = widthBm / 2;
		layoutParams.leftMargin = aa-b;  
		
		mBtnCancle = (Button) findViewById(R.id.btn_cancle);
		mBtnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Window dialogWindow = getWindow();
		// Widens the dialog to the full window width after the content is set.
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Set before the listener runs, so a dismiss it triggers does not finish the activity.
		isItemTouched = true;
		onItemClickListener.onItemClick(position);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Closed without a pick (cancel, back, a touch outside): the share screen ends too.
		if (!isItemTouched) {
			mActivity.finish();
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener){
		onItemClickListener = listener;
	}
}
