/*
 * Draws the 27 index labels evenly down its height and turns touches into labels. The y position
 * of a touch picks a cell of height/27, and each down or move event that falls on a cell reports
 * that cell's label to the listener, so dragging along the bar reports labels again and again.
 * Lift and cancel events report nothing but are still consumed.
 */
package com.garronor.privatedoctor.customview.contactview.assortview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z (and #) index bar beside a contact list: touching a letter reports it to the listener.
 */
public class AssortView extends View {

    public interface OnAssortSelectListener {
        void onAssortSelected(String letter);
    }

    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnAssortSelectListener listener;

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels with the scaled density, so the labels follow the user's font
        // size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Attaches the bar to the screen's root view and the listener of its letters. */
    public void setup(View root, OnAssortSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each label's baseline sits a quarter cell above the bottom of its cell; for a view
            // 540 px tall a cell is 20 px, so A is drawn at y 15 and # at y 535.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Guards the division by the height below; before layout gives the bar a height, touches
        // are not consumed.
        if (getHeight() <= 0) {
            return false;
        }
        // Maps y to a cell: at height 540, y 100 gives 100*27/540 = 5, label F; a y at or beyond
        // the height gives 27 or more and is ignored below.
        int index = (int) (event.getY() * LETTERS.length / getHeight());
        if (listener != null && index >= 0 && index < LETTERS.length
                && event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            listener.onAssortSelected(LETTERS[index]);
        }
        return true;
    }
}
