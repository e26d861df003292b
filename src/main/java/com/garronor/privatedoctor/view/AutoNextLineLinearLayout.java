/*
 * Lays out its children in rows that wrap at the container width, to show selectable text labels
 * and an optional input box. addLabel inflates a label, colours it through styleLabel and records
 * it in labelMap by its text. onMeasure counts the wrapped rows to set the height and reports it,
 * with an overflow flag, to the LabelListener. onLayout places every child and makes this layout
 * its click listener, so onClick toggles a label's checked state and notifies the listener.
 */
package com.garronor.privatedoctor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garronor.privatedoctor.R;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class AutoNextLineLinearLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Set from the width spec on each onMeasure pass.
	 */
	private int measuredWidth;// 容器的宽度
	/**
	 * Holds the height of the last child seen in onMeasure; the height formulas treat every row as
	 * this tall.
	 */
	private int lineHeight;// 每一行的高度
	private int labelPaddingH;// 水平方向的间距
	private int labelPaddingV;// 竖直方向的间距
	/**
	 * Keyed by label text, so adding a second label with the same name replaces the map entry
	 * while both views stay on screen.
	 */
	private HashMap<String, View> labelMap = new HashMap<String, View>();// 保存label的HashMap，方便查找和删除
	/**
	 * -1 means no explicit limit, in which case getMaxHeight falls back to the height of three
	 * rows.
	 */
	private int maxHeight = -1;
	private boolean overflow = false;

	/**
	 * The value 1 means "not configured": styleLabel then uses a built-in default, so a colour
	 * whose int value is exactly 1 cannot be chosen.
	 */
	private int normalBgColor = 1;
	private int checkedBgColor = 1;
	private int normalTextColor = 1;
	private int checkedTextColor = 1;
	private int normalStrokeColor = 1;
	private int checkedStrokeColor = 1;
	private View lastOperateLable;
	private boolean deleteMode = false;

	LabelListener listener;

	private Context context;

	public AutoNextLineLinearLayout(Context context) {
		super(context);
		this.context = context;
		initPadding();
	}

	public AutoNextLineLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPadding();
	}

	public AutoNextLineLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPadding();
	}

	/**
	 * Both gaps are 10dp converted to pixels for the current display density.
	 */
	private void initPadding() {
		labelPaddingH = ABTextUtil.dip2px(context, 10);
		labelPaddingV = ABTextUtil.dip2px(context, 10);
	}

	public View addLabel(String labelName, boolean isSelected) {

		// Index getChildCount() appends after every existing child, including an input box if one
		// was added earlier.
		return addLabelAt(labelName, isSelected, getChildCount());
	}

	public View addLabelAt(String labelName, boolean isSelected, int posiStation) {
		RelativeLayout labelView = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.activity_clinic_case__label_main, null);

		styleLabel(labelView, isSelected, labelName);
		addView(labelView, posiStation);
		// The label is stored under its plain name, which is the same key removeLabel rebuilds by
		// stripping the " ×" suffix.
		labelMap.put(labelName, labelView);
		return labelView;
	}

	// type: 1 背景色，2 文字色，3 边框色
	public void setColors(int type, int normal, int selected) {
		// Any type other than 1, 2 or 3 is ignored and leaves the colours unchanged.
		switch (type) {
		case 1:
			this.normalBgColor = normal;
			this.checkedBgColor = selected;
			break;
		case 2:
			this.normalTextColor = normal;
			this.checkedTextColor = selected;
			break;
		case 3:
			this.normalStrokeColor = normal;
			this.checkedStrokeColor = selected;
			break;
		default:
			break;
		}
	}

	public void removeLabel(View view) {
		if (view != null) {
			CheckedTextView labelView = (CheckedTextView) view
					.findViewById(R.id.labelNameText);
			// The " ×" suffix added by markForDelete is removed so the name matches the map key;
			// the listener is told of the removal even when no map entry matched.
			String labelName = labelView.getText() + "";
			labelName = labelName.replace(" ×", "");

			if (labelMap.containsKey(labelName)) {
				labelMap.remove(labelName);
			}
			removeView(view);

			if (listener != null) {
				listener.onLabelRemoved(labelName);
			}
		}
	}

	public void markForDelete(View view, boolean mark) {
		CheckedTextView labelView = (CheckedTextView) view
				.findViewById(R.id.labelNameText);
		String labelName = labelView.getText() + "";
		// Styling with mark as the selected flag checks the label when marking it; unmarking has
		// to clear the check itself because styleLabel only ever sets it.
		styleLabel(view, mark, labelName);
		if (mark) {
			labelView.setText(labelView.getText() + " ×");
			String tag = "toDelete";
			labelView.setTag(tag);
		} else {
			labelName = (labelView.getText() + "").replace(" ×", "");
			labelView.setText(labelName);
			labelView.setChecked(false);
			labelView.setTag("");
		}
	}

	/**
	 * Builds a rounded background with a 1dp stroke and 5dp corners, then sets the label text and
	 * text colour. Each of the three colours uses the configured value unless it is still 1. The
	 * defaults are white for the background, a theme colour or the secondary text colour for the
	 * stroke, and black or the secondary text colour for the text.
	 */
	public void styleLabel(View view, boolean isSelected, String labelName) {
		GradientDrawable gd = new GradientDrawable();
		int colorTmp = 0;
		if (isSelected) {
			if (checkedBgColor != 1) {
				colorTmp = checkedBgColor;
			} else {
				// 白色
				colorTmp = this.getResources()
						.getColor(android.R.color.white);
			}
		} else {
			if (normalBgColor != 1) {
				colorTmp = normalBgColor;
			} else {
				colorTmp = this.getResources()
						.getColor(android.R.color.white);
			}
		}
		gd.setColor(colorTmp);// 背景填充色

		int strokeWidth = ABTextUtil.dip2px(context, 1);
		if (isSelected) {
			if (checkedStrokeColor != 1) {
				colorTmp = checkedStrokeColor;
			} else {
				// 主题色
				colorTmp = this.getResources().getColor(
						R.color.kcf_color_indication_selected);
			}
		} else {
			if (normalStrokeColor != 1) {
				colorTmp = normalStrokeColor;
			} else {
				// 次文字色(0)
				colorTmp = this.getResources().getColor(
						R.color.kcf_color_normal_text_second);
			}
		}

		gd.setStroke(strokeWidth, colorTmp);// 边框宽度，边框颜色
		int cornerRadius = ABTextUtil.dip2px(context, 5);
		gd.setCornerRadius(cornerRadius);// 圆角
		ABViewUtil.setBackgroundDrawable(view, gd);

		// 文字内容区域
		CheckedTextView labelView = (CheckedTextView) view
				.findViewById(R.id.labelNameText);
		labelView.setText(labelName);
		labelView.setVisibility(View.VISIBLE);
		if (isSelected) {
			if (checkedTextColor != 1) {
				colorTmp = checkedTextColor;
			} else {
				colorTmp = this.getResources()
						.getColor(android.R.color.black);
			}
			labelView.setTextColor(colorTmp);
			labelView.setChecked(true);

		} else {
			if (normalTextColor != 1) {
				colorTmp = normalTextColor;
			} else {
				// 次文字色(0)
				colorTmp = this.getResources().getColor(
						R.color.kcf_color_normal_text_second);
			}
			labelView.setTextColor(colorTmp);
		}
	}

	public void setListener(LabelListener listener) {
		this.listener = listener;
	}

	/**
	 * Appends a one-line EditText with a white rounded background and grey stroke; the text
	 * watcher and key listener both receive this layout and the box.
	 */
	public void addInputBox(String inputHint) {
		EditText inputText = new EditText(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		inputText.setLayoutParams(lp);
		inputText.setGravity(Gravity.CENTER_VERTICAL);
		inputText.setVisibility(View.VISIBLE);
		inputText.setHint(inputHint);
		inputText.setTextColor(this.getResources().getColor(
				android.R.color.black)); // 主文字色;
		inputText.setMaxLines(1);
		// setTextSize(float) interprets 14.70 in scaled pixels.
		inputText.setTextSize(14.70f);
		GradientDrawable gd_input = new GradientDrawable();
		gd_input.setColor(Color.parseColor("#FFFFFF"));// 背景填充色
		int strokeWidth = ABTextUtil.dip2px(context, 1);
		gd_input.setStroke(strokeWidth,
				Color.parseColor("#878787")); // 边框宽度，边框颜色
		int cornerRadius = ABTextUtil.dip2px(context, 5);
		gd_input.setCornerRadius(cornerRadius);// 圆角
		ABViewUtil.setBackgroundDrawable(inputText, gd_input);

		inputText.addTextChangedListener(new LabelInputTextWatcher(this, inputText));
		inputText.setOnKeyListener(new LabelInputKeyListener(this, inputText));
		addView(inputText);
	}

	/**
	 * Returns the same map the layout keeps updating, so later additions and removals show through
	 * it.
	 */
	public HashMap<String, View> getAllLables() {
		return this.labelMap;
	}

	/**
	 * Iteration follows HashMap order, not on-screen order.
	 */
	public List<String> getCheckedLabelNames() {
		List<String> checkedLabelNameList = new ArrayList<String>();
		Iterator<Entry<String, View>> it = labelMap.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, View> labelEntry = it.next();
			CheckedTextView labelView = (CheckedTextView) (labelEntry.getValue())
					.findViewById(R.id.labelNameText);
			if (labelView.isChecked()) {
				checkedLabelNameList.add(labelEntry.getKey());
			}
		}
		return checkedLabelNameList;
	}

	public List<View> getCheckedLabels() {
		List<View> checkedLabelList = new ArrayList<View>();
		Iterator<Entry<String, View>> it = labelMap.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, View> labelEntry = it.next();
			CheckedTextView labelView = (CheckedTextView) (labelEntry.getValue())
					.findViewById(R.id.labelNameText);
			if (labelView.isChecked()) {
				checkedLabelList.add(labelEntry.getValue());
			}
		}
		return checkedLabelList;
	}

	/**
	 * Only a last child whose class is exactly EditText counts; any other last child gives null.
	 */
	public String getLastInputText() {
		View childView = this.getChildAt(this.getChildCount() - 1);
		if (childView.getClass() == EditText.class) {
			return ((EditText) childView).getText() + "";
		}
		return null;
	}

	public View getLastOperateLable() {
		return lastOperateLable;
	}

	/**
	 * A set limit wins; otherwise the limit matches onMeasure's height formula for three rows. For
	 * example, with lineHeight 60 and a 30px gap this is 180 + 120 = 300.
	 */
	public int getMaxHeight() {
		if (maxHeight > 0) {
			return maxHeight;
		}
		// 默认显示3行
		return 3 * lineHeight + 4 * labelPaddingV;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof EditText) {
			v.requestFocus();
		} else {
			CheckedTextView labelView = (CheckedTextView) v
					.findViewById(R.id.labelNameText);
			// Every child is routed here from onLayout, so labels toggle on tap; the reported text
			// may still carry the " ×" suffix.
			labelView.setChecked(!labelView.isChecked());
			// 回调，通知label状态改变
			if (listener != null) {
				listener.onLabelChecked(v, labelView.isChecked(),
						labelView.getText() + "");
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// x tracks the right edge of the previous child, and y the top of the current row. Each
		// child gets a horizontal gap before it and a vertical gap above it. For example, with
		// width 300, gap 10, x at 250 and a 60px child, the child would span 260 to 320, and 320 +
		// 10 > 300, so it wraps to the left edge at 10.
		int childCount = this.getChildCount();
		int x = 0;
		int y = 0;
		for (int index = 0; index < childCount; index++) {
			final View child = this.getChildAt(index);
			int width = ABViewUtil.getViewMeasuredWidth(child);// 获取宽度
			int height = ABViewUtil.getViewMeasuredHeight(child);// 获取高度
			int childLeft = x += labelPaddingH;
			int childTop = y + labelPaddingV;
			int childRight = childLeft + width;
			int childBottom = childTop + height;

			if (childRight + labelPaddingH > r - l) {
				x = 0;
				x += labelPaddingH;
				// The new row starts below where this child would have ended on the old row, so
				// its offset uses this child's own height.
				y = childBottom;
				childLeft = x;
				childTop = y + labelPaddingV;
				childRight = x + width;
				childBottom = childTop + height;
			}

			x += width;

			child.layout(childLeft, childTop, childRight, childBottom);
			// Visibility and the click listener are set again on every layout pass, so children
			// added later are handled too.
			child.setVisibility(View.VISIBLE);

			child.setOnClickListener(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获取容器的测量宽度
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

		// 按行数累加子元素高度和间距作为容器高度
		int x = 0;
		// 行数
		int rows = 1;
		int childCount = this.getChildCount();
		int totalHeight;
		this.lineHeight = 0;
		for (int index = 0; index < childCount; index++) {
			final View child = this.getChildAt(index);
			int width = ABViewUtil.getViewMeasuredWidth(child);// 子视图占的宽度
			lineHeight = ABViewUtil.getViewMeasuredHeight(child);// 子视图占的高度
			x += labelPaddingH + width;
			// 换行
			if (x + labelPaddingH > measuredWidth) {
				x = labelPaddingH + width;
				rows++;
			}
		}
		// With no children, rows stays 1 and lineHeight is 0, so the height is just two vertical
		// gaps.
		totalHeight = lineHeight * rows + (1 + rows) * labelPaddingV;
		// The limit is read on every pass, so the default follows the current lineHeight.
		int limit = getMaxHeight();
		this.setMeasuredDimension(measuredWidth, totalHeight);

		// The height is not clamped to the limit; the listener only receives the flag and decides
		// what to do.
		overflow = totalHeight > limit ? true : false;

		if (listener != null) {
			listener.onHeightChanged(totalHeight, overflow);
		}
	}

	public void setLastOperateLable(View lastOperateLable) {
		this.lastOperateLable = lastOperateLable;
	}

	public void setMaxHeight(int maxHeight) {
		if (maxHeight > 0) {
			this.maxHeight = maxHeight;
		} else {
			// A non-positive argument stores the current default, which fixes the limit at the
			// lineHeight of that moment instead of following later measurements.
			this.maxHeight = getMaxHeight();
		}
	}

	public interface LabelListener {
		public void onLabelChecked(View itemView, boolean isChecked,
				String labelText);

		public void onInputAdded(String inputText);

		public void onInputChanged(String newInput);

		public void onLabelRemoved(String labelText);

		public void onHeightChanged(int height, boolean overflow);
	}

}
