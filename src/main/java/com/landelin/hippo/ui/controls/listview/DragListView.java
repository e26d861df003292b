/*
 * A ListView whose rows can be long-pressed and dragged to a new position. A down event on a row
 * records the start position, grab offsets and auto-scroll bounds, and installs click and
 * long-click listeners on that row. The long click puts a snapshot of the row into its own window.
 * While that snapshot exists and a drop listener is set, onTouchEvent moves it, scrolls near the
 * edges and, on release, reports the start and target positions through DropViewListener. The list
 * never reorders its own data.
 */
package com.landelin.hippo.ui.controls.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

public class DragListView extends ListView {
	/**
	 * Floating snapshot shown while a drag runs; a non-null value is what marks a drag as active
	 * in both touch handlers.
	 */
	private ImageView mDragView;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mLayoutParams;

	/** 列表项的初始位置 */
	private int mDragStartPosition;
	/** 列表项当前移动到的位置 */
	private int mDragCurrentPostion;
	/** 拖拽视图中关键点的Y坐标 */
	private int mDragPointY;
	/** 拖拽视图距离屏幕上沿的距离 */
	private int mDragOffSetY;
	/**
	 * Used only to widen the auto-scroll bounds around the first touch.
	 */
	private int mScaledTouchSlop;
	private final float mAlpha = 0.9f;
	/**
	 * Auto-scroll bounds in list coordinates: above mUpperBound the list scrolls toward earlier
	 * rows, and below mLowerBound toward later ones.
	 */
	private int mUpperBound;
	private int mLowerBound;
	private Context mContext;

	/**
	 * Row under the last ACTION_DOWN; it supplies the snapshot, and its listeners are replaced on
	 * every down.
	 */
	private ViewGroup item;

	private ItemClickListener mItemClickListener;

	private DropViewListener mDropViewListener;

	public DragListView(Context context) {
		super(context);
		mContext = context;
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mScaledTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mScaledTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
	}

	/**
	 * 更新（拖动）产生的投影视图的位置
	 * 
	 * @param y
	 */
	private void dragView(int y) {

		if (mDragView != null) {
			mLayoutParams.alpha = mAlpha;
			// Uses the same row-top-to-screen conversion as startDragging, so the image follows
			// the finger at the point where it was grabbed.
			mLayoutParams.y = y - mDragPointY + mDragOffSetY;
			mWindowManager.updateViewLayout(mDragView, mLayoutParams);
		}

		// ***** 数组越界判断 ******
		int tempPosition = pointToPosition(0, y);

		// Between rows or past them pointToPosition returns INVALID_POSITION, so the last valid
		// row is kept as the target.
		if (tempPosition != INVALID_POSITION) {
			mDragCurrentPostion = tempPosition;
		}

		int scrollOffset = 0;
		// A positive offset pushes rows down and reveals earlier items; each MOVE event past a
		// bound scrolls another 8 px.
		if (y < mUpperBound) {
			scrollOffset = 8;

		} else if (y > mLowerBound) {
			scrollOffset = -8;

		}
		if (scrollOffset != 0) {
			// Despite its name, this is the child index of the row under the drag, not of the
			// first visible row.
			int firstVisiblePos = mDragCurrentPostion - getFirstVisiblePosition();

			int firstVisibleTop = getChildAt(firstVisiblePos).getTop();

			// Re-places that row 8 px lower or higher than its current top, which scrolls the
			// whole list by that amount.
			setSelectionFromTop(mDragCurrentPostion, firstVisibleTop + scrollOffset);

		}
	}

	/**
	 * 创建拖拽视图
	 * 
	 * @param itemBitmap
	 * @param y
	 */
	private void startDragging(Bitmap itemBitmap, int y) {
		mLayoutParams = new WindowManager.LayoutParams();
		mLayoutParams.gravity = Gravity.TOP;
		mLayoutParams.x = 0;
		// Converts to a screen Y for the row's top. A row at top 200 grabbed at y 230 gives
		// mDragPointY 30; with the list 200 px down the screen the offset is 200, so y is 230 - 30
		// + 200 = 400.
		mLayoutParams.y = (y - mDragPointY + mDragOffSetY);

		mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// NOT_TOUCHABLE lets touches pass through the image to the list, which keeps getting the
		// MOVE and UP events that drive the drag.
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		mLayoutParams.format = PixelFormat.TRANSLUCENT;
		mLayoutParams.windowAnimations = 0;

		ImageView iv = new ImageView(mContext);
		iv.setImageBitmap(itemBitmap);
		// Added as a separate window, so the image is not clipped to the list's bounds.
		mWindowManager.addView(iv, mLayoutParams);
		mDragView = iv;
	}

	/**
	 * 停止拖动的回调
	 */
	private void stopDragging() {
		if (mDragView != null) {
			mWindowManager.removeView(mDragView);
			mDragView = null;
			// Undoes the disabled state and the drawing cache set up by the long click.
			setEnabled(true);
			item.destroyDrawingCache();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// A down outside every row leaves the earlier drag state untouched. A down on a row
			// resets it even when no drag follows.
			int itemIndex = pointToPosition(x, y);
			if (itemIndex == INVALID_POSITION) {
				return super.onInterceptTouchEvent(ev);
			}
			mDragStartPosition = itemIndex;
			mDragCurrentPostion = itemIndex;
			item = (ViewGroup) getChildAt(itemIndex - getFirstVisiblePosition());
			mDragPointY = y - item.getTop();
			mDragOffSetY = (int) ev.getRawY() - y;
			// With height 900, y 500 and slop 24, the upper bound is min(476, 300) = 300 and the
			// lower is max(524, 600) = 600. A touch at y 100 gives an upper bound of 76, so it
			// does not start scrolling at once.
			mUpperBound = Math.min(y - mScaledTouchSlop, getHeight() / 3);
			mLowerBound = Math.max(y + mScaledTouchSlop, getHeight() * 2 / 3);

			// ***** 设置单击时间 start *******
			item.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					setEnabled(false);
					item.setDrawingCacheEnabled(true);
					Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
					startDragging(bitmap, y);
					return true;
				}
			});

			// A tap reports the position found at this down event.
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(itemIndex);
					}
				}
			});
			// ***** 设置单击时间 end *******
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Ending the gesture here only removes the floating view; no drop is reported on this
			// path.
			if (mDragView != null && mDragCurrentPostion != -1 && mDropViewListener != null) {
				stopDragging();
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The list consumes events itself only during a live drag with a drop listener set;
		// otherwise normal ListView scrolling and clicks apply.
		if (mDragView != null && mDragCurrentPostion != -1 && mDropViewListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				dragView((int) ev.getY());
				break;
			case MotionEvent.ACTION_UP:
				int onUpY = (int) ev.getY();
				// The floating view is removed before the target is worked out, so it disappears
				// even when no drop is reported.
				stopDragging();
				int itemIndex = pointToPosition(0, onUpY);
				if (itemIndex != INVALID_POSITION) {
					mDragCurrentPostion = itemIndex;
				}
				// 处理移出屏幕的情况
				if (onUpY < getChildAt(0).getTop()) {
					// 第一项处理
					mDragCurrentPostion = 0;
				} else if (onUpY > getChildAt(getChildCount() - 1).getBottom()) {
					// 移动到最后
					mDragCurrentPostion = getAdapter().getCount() - 1;
				}
				// Releasing above the first visible row targets position 0, and below the last
				// targets the adapter's last item. The range check keeps drop from getting a
				// position outside the adapter.
				if (mDragCurrentPostion >= 0 && mDragCurrentPostion < getAdapter().getCount()) {
					// 回调
					mDropViewListener.drop(mDragStartPosition, mDragCurrentPostion);
				}

				break;
			case MotionEvent.ACTION_CANCEL:
				stopDragging();
				break;
			default:
				break;
			}
			return true;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	/**
	 * drop receives the start and end adapter positions; the listener has to reorder the data and
	 * refresh the adapter.
	 */
	public interface DropViewListener {
		void drop(int from, int to);

	}

	public void setDropViewListener(DropViewListener mDropViewListener) {
		this.mDropViewListener = mDropViewListener;
	}

	public void setItemClickListener(ItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	/**
	 * Receives the adapter position recorded at the down event that came before the tap.
	 */
	public interface ItemClickListener{
		void onItemClick(int Index);
	}
}
