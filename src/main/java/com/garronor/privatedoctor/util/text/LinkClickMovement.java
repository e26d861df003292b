/*
 * Handles touches on TextView text so that a ClickableSpan fires only when the finger lifts within
 * 500 ms of pressing on a span. Pressing highlights the span as a selection. A single instance
 * from getInstance keeps the press time between the down and up events.
 */
package com.garronor.privatedoctor.util.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.landelin.hippo.utils.log.Logger;

public class LinkClickMovement extends LinkMovementMethod {

	public static final String TAG = LinkClickMovement.class.getSimpleName();

	private long lastClickTime;

	/**
	 * The instance is created on the first getInstance call, and every caller after that shares
	 * it, including its lastClickTime.
	 */
	private static LinkClickMovement instance;


	public static LinkClickMovement getInstance() {
		if (instance == null) {
			instance = new LinkClickMovement();
		}
		return instance;
	}


	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Converts the touch point from view coordinates to text layout coordinates by
			// removing padding and adding the current scroll offset.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();
			x += widget.getScrollX();
			y += widget.getScrollY();
			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] links = buffer.getSpans(off, off,
					ClickableSpan.class);
			if (links.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					// A press held 500 ms or longer does nothing on release; only the first span
					// found at the offset is clicked.
					if (System.currentTimeMillis() - lastClickTime < 500L) {
						try {
							links[0].onClick(widget);
						} catch (Exception e) {
							Logger.e(TAG, e);
						}
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer,
							buffer.getSpanStart(links[0]),
							buffer.getSpanEnd(links[0]));
					lastClickTime = System.currentTimeMillis();
				}
				// Touches over a link are consumed here. Any other touch clears the selection and
				// falls through to the default link handling.
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
