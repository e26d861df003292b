// Stand-in for AndroidBucket's PinnedExpandableListView (outside library, no registry serves it):
// an expandable list that keeps the header of the group at its top pinned while that group's
// children scroll by, drawing the header its adapter gives.
package com.wangjie.androidbucket.customviews.pinnedexpandablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /** Header states: 0 hidden, 1 shown at the top, 2 pushed up by the next group. */
    public interface PinnedExpandableHeaderAdapter {
        int getPinnedExpandableHeaderState(int groupPosition, int childPosition);

        void configurePinnedExpandableHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);

        View getHeaderView();
    }

    private PinnedExpandableHeaderAdapter headerAdapter;
    private View header;
    private boolean headerVisible;

    public PinnedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof PinnedExpandableHeaderAdapter) {
            headerAdapter = (PinnedExpandableHeaderAdapter) adapter;
            header = headerAdapter.getHeaderView();
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateHeader(getFirstVisiblePosition());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, header, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader(firstVisibleItem);
    }

    private void updateHeader(int flatPosition) {
        if (header == null) {
            return;
        }
        long packed = getExpandableListPosition(flatPosition);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        int state = group < 0 ? 0 : headerAdapter.getPinnedExpandableHeaderState(group, child);
        int height = header.getMeasuredHeight();
        int top = 0;
        if (state == 2 && getChildCount() > 0) {
            int bottom = getChildAt(0).getBottom();
            top = bottom < height ? bottom - height : 0;
        }
        headerVisible = state != 0;
        if (headerVisible) {
            headerAdapter.configurePinnedExpandableHeader(header, group, child, 255);
            header.layout(0, top, header.getMeasuredWidth(), top + height);
        }
        invalidate();
    }
}
