/*
 * Builds an AlertDialog whose body is a fixed inflated layout holding a title view and an
 * EditText, so the user types a value instead of picking from a list. The constructor inflates
 * that layout and installs it through the parent's setView. Every standard Builder setter is
 * overridden: some forward to an apply... method that configures the parent, and the rest go to an
 * ignore... method that returns this and drops the call. Buttons are added only through
 * applyPositiveCallback and applyNegativeCallback, which wrap an OnInputConfirmListener together
 * with this builder. create attaches a show listener built from this builder to the dialog it
 * returns.
 */
package com.garronor.privatedoctor.customview.inputdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.garronor.privatedoctor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可编辑的对话框Builder.
 */
public class InputDialogBuilder extends Builder {

	/**
	 * Title view from the inflated layout; it is hidden once a standard title is set through
	 * applyTitle or applyTitleRes.
	 */
	private View titleView;
	/**
	 * The dialog's input field, filled by applyMessage and applyMessageRes and configured by
	 * applyInputType and addLengthFilter; it has package visibility, not private.
	 */
	EditText messageInput;

	public InputDialogBuilder(Context context) {
		// Passing 0 always falls below the threshold in resolveDialogTheme, so the theme comes
		// from the context's alertDialogTheme attribute.
		this(context, resolveDialogTheme(context, 0));
	}

	public InputDialogBuilder(Context context, int theme) {
		super(context, theme);
		// initView runs in the constructor, so titleView and messageInput are set before any apply
		// method dereferences them.
		initView(context);
	}

	/**
	 * Values at or above 0x01000000 are returned unchanged as theme resource ids; anything lower,
	 * such as the 0 from the one-argument constructor, is replaced by the resource id the context
	 * theme resolves for alertDialogTheme, following references because the last argument is true.
	 */
	static int resolveDialogTheme(Context context, int resid) {
		if (resid >= 0x01000000) {
			return resid;
		} else {
			TypedValue outValue = new TypedValue();
			context.getTheme().resolveAttribute(
					android.support.design.R.attr.alertDialogTheme, outValue, true);
			return outValue.resourceId;
		}
	}

	/**
	 * Inflates the layout without a parent and makes it the whole content of the dialog.
	 */
	private void initView(Context context) {
		View rootView = View.inflate(context,
				R.layout.activity_inputdialog_layout, null);
		titleView = rootView.findViewById(R.id.tv_inputdialog_title);
		messageInput = (EditText) rootView.findViewById(R.id.et_inputdialog_input);
		// This must go to super.setView: this class overrides setView(View) to ignore its
		// argument, so calling setView here would drop the layout.
		super.setView(rootView);
	}

	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreViewResource(int layoutResId) {
		// Each ignore... method returns this without touching the parent, so chained calls keep
		// working while the inflated layout stays the only content; the matching parent setter
		// below routes here.
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreSingleChoiceRes(int itemsId, int checkedItem,
			OnClickListener listener) {
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignorePositiveButtonRes(int textId,
			OnClickListener listener) {
		return this;
	}
	
	/**
	 * 设置negative按钮
	 * @param textId
	 * @param callback
	 * @return
	 */
	public InputDialogBuilder applyNegativeCallback(int textId, OnInputConfirmListener callback) {
		// The callback is wrapped in an adapter built from this builder and the callback; both
		// setNegativeButton overrides drop their arguments, so this is the only way to add a
		// negative button.
		super.setNegativeButton(textId, new InputCallbackAdapter(this, callback));
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreMultiChoiceRes(int itemsId, boolean[] checkedItems,
			OnMultiChoiceClickListener listener) {
		return this;
	}
	
	/**
	 * 设置Cancel监听器
	 * @param onCancelListener
	 * @return
	 */
	public InputDialogBuilder applyCancelListener(OnCancelListener onCancelListener) {
		// The apply methods call super.X rather than X because the overrides below forward X back
		// to apply; without super, applyCancelable and setCancelable would call each other until
		// the stack overflows.
		super.setOnCancelListener(onCancelListener);
		return this;
	}
	
	/**
	 * 设置Dismiss监听器
	 * @param onDismissListener
	 * @return
	 */
	public InputDialogBuilder applyDismissListener(
			OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
		return this;
	}
	
	/**
	 * 设置OnKey监听器
	 * @param onKeyListener
	 * @return
	 */
	public InputDialogBuilder applyKeyListener(OnKeyListener onKeyListener) {
		super.setOnKeyListener(onKeyListener);
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreCursorSingleChoice(Cursor cursor, int checkedItem,
			String labelColumn, OnClickListener listener) {
		return this;
	}
	
	/**
	 * @deprecated 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreCursorItems(Cursor cursor, OnClickListener listener,
			String labelColumn) {
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreCursorMultiChoice(Cursor cursor,
			String labelColumn, String indexColumn, OnMultiChoiceClickListener listener) {
		return this;
	}
	
	/**
	 * 设置Icon
	 * @param icon
	 * @return
	 */
	public InputDialogBuilder applyIcon(Drawable icon) {
		super.setIcon(icon);
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreCustomView(View view) {
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignorePaddedView(View view, int viewSpacingLeft, int viewSpacingTop,
			int viewSpacingRight, int viewSpacingBottom) {
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreItemSelectedListener(OnItemSelectedListener listener) {
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreAdapterSingleChoice(ListAdapter adapter, int checkedItem,
			OnClickListener listener) {
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreAdapterItems(ListAdapter adapter, OnClickListener listener) {
		return this;
	}
	
	/**
	 * 设置Message
	 * @param message
	 * @return
	 */
	public InputDialogBuilder applyMessage(CharSequence message) {
		// The message becomes the initial, editable text of the input field rather than a static
		// message line.
		messageInput.setText(message);
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignorePositiveButtonText(CharSequence text,
			OnClickListener listener) {
		return this;
	}
	
	/**
	 * 设置positive按钮
	 * @param text
	 * @param onInputConfirmListener
	 * @return
	 */
	public InputDialogBuilder applyPositiveCallback(CharSequence text, OnInputConfirmListener onInputConfirmListener) {
		// Only this CharSequence form adds a positive button; both setPositiveButton overrides are
		// ignored.
		super.setPositiveButton(text, new InputCallbackAdapter(this, onInputConfirmListener));
		return this;
	}
	
	/**
	 * 设置是否可取消
	 * @param cancelable
	 * @return
	 */
	public InputDialogBuilder applyCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreArraySingleChoice(CharSequence[] items, int checkedItem,
			OnClickListener listener) {
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreArrayItems(CharSequence[] items, OnClickListener listener) {
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreArrayMultiChoice(CharSequence[] items, boolean[] checkedItems,
			OnMultiChoiceClickListener listener) {
		return this;
	}
	
	/**
	 * 设置Message，手动绑的id方式
	 * @param messageId
	 * @return
	 */
	public InputDialogBuilder applyMessageRes(int messageId) {
		// Looks the string up in the builder's context, then takes the same path as applyMessage.
		messageInput.setText(getContext().getString(messageId));
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreNegativeButtonRes(int textId,
			OnClickListener listener) {
		return this;
	}
	
	/**
	 * 设置自定义的title
	 * @param view
	 * @return
	 */
	public InputDialogBuilder applyCustomTitle(View view) {
		super.setCustomTitle(view);
		return this;
	}
	
	/**
	 * 设置title
	 * @param title
	 * @return
	 */
	public InputDialogBuilder applyTitle(CharSequence title) {
		super.setTitle(title);
		// Setting a standard title hides the layout's own title view; applyCustomTitle leaves that
		// view visible.
		titleView.setVisibility(View.GONE);
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreNegativeButtonText(CharSequence text,
			OnClickListener listener) {
		return this;
	}
	
	/**
	 * 设置是否颠倒颜色
	 * @param useInverseBackground
	 * @return
	 */
	public InputDialogBuilder applyInverseBackground(boolean useInverseBackground) {
		super.setInverseBackgroundForced(useInverseBackground);
		return this;
	}
	
	/**
	 * 设置Icon，手动绑定id方式
	 * @param iconId
	 * @return
	 */
	public InputDialogBuilder applyIconRes(int iconId) {
		super.setIcon(iconId);
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreNeutralButtonRes(int textId,
			OnClickListener listener) {
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreNeutralButtonText(CharSequence text,
			OnClickListener listener) {
		return this;
	}
	
	/**
	 * 设置是否启用RecycleOnMeasure
	 * @param enabled
	 * @return
	 */
	public InputDialogBuilder applyRecycleOnMeasure(boolean enabled) {
		super.setRecycleOnMeasureEnabled(enabled);
		return this;
	}
	
	/**
	 * 创建对话框，并设置onShow监听器
	 */
	@Override
	public AlertDialog create() {
		// super.create builds the dialog from everything configured so far, including the inflated
		// layout and the button adapters.
		AlertDialog alertDialog = super.create();
		// A show listener constructed from this builder is attached to each dialog built here.
		alertDialog.setOnShowListener(new FocusOnShowListener(this));
		return alertDialog;
	}
	
	/**
	 * 设置icon属性
	 * @param attrId
	 * @return
	 */
	public InputDialogBuilder applyIconAttribute(int attrId) {
		super.setIconAttribute(attrId);
		return this;
	}
	
	/**
	 * 不要调用这个方法，它会被直接忽略
	 */
	@Deprecated
	public InputDialogBuilder ignoreItemsRes(int itemsId, OnClickListener listener) {
		return this;
	}
	
	/**
	 * 设置title，手动绑定id方式
	 * @param titleId
	 * @return
	 */
	public InputDialogBuilder applyTitleRes(int titleId) {
		super.setTitle(titleId);
		// Same hiding rule as applyTitle.
		titleView.setVisibility(View.GONE);
		return this;
	}
	
	/**
	 * 设置文本类型
	 * @param type
	 * @return
	 */
	public InputDialogBuilder applyInputType(int type){
		this.messageInput.setInputType(type);
		return this;
	}
	
	/**
	 * 添加一个最大数量
	 * @param maxLength
	 * @return
	 */
	public InputDialogBuilder addLengthFilter(int maxLength) {
		// Existing filters are copied into a growable list and the new LengthFilter is appended,
		// so earlier filters stay in force; calling addLengthFilter(10) then addLengthFilter(5)
		// keeps both, and the stricter limit of 5 characters wins.
		List<InputFilter> filters = new ArrayList<InputFilter>(
								Arrays.asList(messageInput.getFilters()));
		filters.add(new InputFilter.LengthFilter(maxLength));
		// toArray with a presized array yields an InputFilter[] of exactly filters.size() entries,
		// the type setFilters takes.
		messageInput.setFilters(filters.toArray(new InputFilter[filters.size()]));
		return this;
	}
	
	/**
	 * 回调
	 */
	public interface OnInputConfirmListener{
		/**
		 * Receives the dialog and the input as a String; instances are wrapped by
		 * InputCallbackAdapter in the two button methods.
		 */
		public void onClick(DialogInterface dialog, String input);
	}
	
	// 以下父类方法都转发到本类对应的方法，不支持的会被忽略
	@Override
	public Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
		// Returning the result of the ignore or apply method keeps chaining working for callers
		// that hold this object as a plain Builder.
		return ignoreAdapterItems(adapter, listener);
	}

	@Override
	public Builder setCancelable(boolean cancelable) {
		return applyCancelable(cancelable);
	}

	@Override
	public Builder setCursor(Cursor cursor, OnClickListener listener,
			String labelColumn) {
		return ignoreCursorItems(cursor, listener, labelColumn);
	}

	@Override
	public Builder setCustomTitle(View customTitleView) {
		return applyCustomTitle(customTitleView);
	}

	/**
	 * Both setIcon forms and setIconAttribute reach the parent through apply methods, unlike the
	 * list, adapter and cursor setters.
	 */
	@Override
	public Builder setIcon(int iconId) {
		return applyIconRes(iconId);
	}

	@Override
	public Builder setIcon(Drawable icon) {
		return applyIcon(icon);
	}

	@Override
	public Builder setIconAttribute(int attrId) {
		return applyIconAttribute(attrId);
	}

	@Override
	public Builder setInverseBackgroundForced(boolean useInverseBackground) {
		return applyInverseBackground(useInverseBackground);
	}

	@Override
	public Builder setItems(int itemsId, OnClickListener listener) {
		return ignoreItemsRes(itemsId, listener);
	}

	@Override
	public Builder setItems(CharSequence[] items, OnClickListener listener) {
		return ignoreArrayItems(items, listener);
	}

	@Override
	public Builder setMessage(int messageId) {
		return applyMessageRes(messageId);
	}

	@Override
	public Builder setMessage(CharSequence message) {
		return applyMessage(message);
	}

	@Override
	public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
			OnMultiChoiceClickListener listener) {
		return ignoreMultiChoiceRes(itemsId, checkedItems, listener);
	}

	@Override
	public Builder setMultiChoiceItems(Cursor cursor, String labelColumn,
			String indexColumn, OnMultiChoiceClickListener listener) {
		return ignoreCursorMultiChoice(cursor, labelColumn, indexColumn, listener);
	}

	@Override
	public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
			OnMultiChoiceClickListener listener) {
		return ignoreArrayMultiChoice(items, checkedItems, listener);
	}

	@Override
	public Builder setNegativeButton(int textId, OnClickListener listener) {
		return ignoreNegativeButtonRes(textId, listener);
	}

	@Override
	public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
		return ignoreNegativeButtonText(text, listener);
	}

	@Override
	public Builder setNeutralButton(int textId, OnClickListener listener) {
		return ignoreNeutralButtonRes(textId, listener);
	}

	@Override
	public Builder setNeutralButton(CharSequence text, OnClickListener listener) {
		return ignoreNeutralButtonText(text, listener);
	}

	/**
	 * Cancel, dismiss and key listeners pass straight through to the parent.
	 */
	@Override
	public Builder setOnCancelListener(OnCancelListener onCancelListener) {
		return applyCancelListener(onCancelListener);
	}

	@Override
	public Builder setOnDismissListener(OnDismissListener onDismissListener) {
		return applyDismissListener(onDismissListener);
	}

	@Override
	public Builder setOnItemSelectedListener(
			OnItemSelectedListener listener) {
		return ignoreItemSelectedListener(listener);
	}

	@Override
	public Builder setOnKeyListener(OnKeyListener onKeyListener) {
		return applyKeyListener(onKeyListener);
	}

	@Override
	public Builder setPositiveButton(int textId, OnClickListener listener) {
		return ignorePositiveButtonRes(textId, listener);
	}

	@Override
	public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
		return ignorePositiveButtonText(text, listener);
	}

	@Override
	public Builder setRecycleOnMeasureEnabled(boolean enabled) {
		return applyRecycleOnMeasure(enabled);
	}

	@Override
	public Builder setSingleChoiceItems(int itemsId, int checkedItem,
			OnClickListener listener) {
		return ignoreSingleChoiceRes(itemsId, checkedItem, listener);
	}

	@Override
	public Builder setSingleChoiceItems(Cursor cursor, int checkedItem,
			String labelColumn, OnClickListener listener) {
		return ignoreCursorSingleChoice(cursor, checkedItem, labelColumn, listener);
	}

	@Override
	public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
			OnClickListener listener) {
		return ignoreAdapterSingleChoice(adapter, checkedItem, listener);
	}

	@Override
	public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
			OnClickListener listener) {
		return ignoreArraySingleChoice(items, checkedItem, listener);
	}

	/**
	 * Both setTitle forms route to the apply methods, so titles set through the parent API also
	 * hide titleView.
	 */
	@Override
	public Builder setTitle(int titleId) {
		return applyTitleRes(titleId);
	}

	@Override
	public Builder setTitle(CharSequence title) {
		return applyTitle(title);
	}

	@Override
	public Builder setView(int layoutResId) {
		// All three setView overrides ignore their argument, so the layout installed by initView
		// cannot be replaced after construction.
		return ignoreViewResource(layoutResId);
	}

	@Override
	public Builder setView(View view) {
		return ignoreCustomView(view);
	}

	@Override
	public Builder setView(View view, int viewSpacingLeft,
			int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
		return ignorePaddedView(view, viewSpacingLeft, viewSpacingTop,
				viewSpacingRight, viewSpacingBottom);
	}
}
