/*
 * Draws the gauge by hand in onDraw from two fields that setPower and setColor update, each
 * calling invalidate so the change is redrawn.
 */
package com.example.zyp.chargingpile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A standing battery: a cap on top, an outlined body, and a fill from the bottom for the power
 * (0-100; more draws full) in the colour given.
 */
public class BatteryView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPower;
    private int mColor = Color.GREEN;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        // Clamps to 0-100, so 150 stores 100 and -5 stores 0.
        mPower = Math.max(0, Math.min(100, power));
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // For a 60x100 view: cap 10, stroke 5 (never under 2).
        int cap = h / 10, stroke = Math.max(2, w / 12);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w / 3f, 0, w * 2 / 3f, cap, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2f, cap + stroke / 2f, w - stroke / 2f, h - stroke / 2f, mPaint);
        // Inner height is the inside of the outline; for 60x100 it is 100-10-10=80, and power 25
        // fills from y=75 down to y=95.
        float inner = h - cap - 2f * stroke;
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(stroke, h - stroke - inner * mPower / 100f, w - stroke, h - stroke, mPaint);
    }
}
