/*
 * On every draw, shifts the canvas so the text and a left or right compound drawable sit together
 * in the horizontal center, instead of at the edges. Their combined width is the measured text
 * width, plus one drawable's intrinsic width, plus the compound drawable padding.
 */
package com.landelin.hippo.ui.controls.Button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class CVDrawableCenterButton extends Button{
    public CVDrawableCenterButton(Context context) {
        super(context);
    }

    public CVDrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    Drawable[] drawables;
    @Override
    protected void onDraw(Canvas canvas) {

        drawables = getCompoundDrawables();
        if(drawables != null) {
            Drawable left = drawables[0];
            Drawable right = drawables[2];

            if(left != null || right != null) {
                float bodyWidth;
                int drawablesWidth;

                String text = getText().toString();
                float textWidth = getPaint().measureText(text);
                int textPadding = getCompoundDrawablePadding();

                // When both drawables are set, only the left one's width counts.
                if(left != null) {
                    drawablesWidth = left.getIntrinsicWidth();
                }else if(right != null) {
                    drawablesWidth = right.getIntrinsicWidth();
                }else {
                    drawablesWidth = 0;
                }
                bodyWidth = textWidth + drawablesWidth +textPadding;
                if(right != null) {
                    // With a right drawable, right padding takes all the spare width, so the
                    // drawable is laid out next to the text.
                    setPadding(0,0,(int)(getWidth() - bodyWidth), 0);
                }
                // Example: view width 300, text 100, drawable 40, padding 10 gives a body of 150,
                // so the canvas moves right by 75.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
