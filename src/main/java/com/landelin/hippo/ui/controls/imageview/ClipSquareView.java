/*
 * Draws four shaded bands around a centre rectangle and a two-pixel white outline on that
 * rectangle's edges. The insets are static, so setBorderDistance changes them for every instance,
 * and the change shows at each view's next draw.
 */
package com.landelin.hippo.ui.controls.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The overlay of ClipSquareImageView: darkens all but the square the picture is cut to, whose
 * distance from the view's sides ClipSquareImageView sets.
 */
public class ClipSquareView extends View {

    /**
     * Read only to set the starting distances when the class loads; later changes to the insets go
     * through setBorderDistance.
     */
    public static int BORDERDISTANCE = 50;
    private static int horizontalDistance = BORDERDISTANCE;
    private static int verticalDistance = BORDERDISTANCE;

    private final Paint shade = new Paint();
    private final Paint border = new Paint();

    public ClipSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.parseColor("#aa000000"));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
    }

    public static void setBorderDistance(int horizontal, int vertical) {
        horizontalDistance = horizontal;
        verticalDistance = vertical;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The top and bottom bands span the full width, while the side bands fill only the height
        // between them, so no area is shaded twice. For example, a 400x300 view with both
        // distances at 50 leaves a clear rectangle from (50,50) to (350,250).
        canvas.drawRect(0, 0, w, verticalDistance, shade);
        canvas.drawRect(0, h - verticalDistance, w, h, shade);
        canvas.drawRect(0, verticalDistance, horizontalDistance, h - verticalDistance, shade);
        canvas.drawRect(w - horizontalDistance, verticalDistance, w, h - verticalDistance, shade);
        // The outline is drawn after the shade, so it stays visible over the band edges.
        canvas.drawRect(horizontalDistance, verticalDistance, w - horizontalDistance, h - verticalDistance, border);
    }
}
