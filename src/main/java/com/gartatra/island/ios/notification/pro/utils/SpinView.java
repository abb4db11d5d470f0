/*
 * onDraw rotates the whole set of spokes by angle, so the spinner turns by changing angle and
 * redrawing. onAttachedToWindow posts the rotate task and onDetachedFromWindow removes it.
 */
package com.gartatra.island.ios.notification.pro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.drawables.SpinRotateTask;

/**
 * A spinner of twelve spokes that SpinRotateTask turns by 30 degrees every delay milliseconds
 * while the view is attached.
 */
public class SpinView extends View {
    public int angle;
    public int delay = 80;
    public boolean spinning;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final SpinRotateTask rotateTask = new SpinRotateTask(this);

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        spinning = true;
        postDelayed(rotateTask, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        spinning = false;
        // Removing the pending task means no turn runs after the view has left the window.
        removeCallbacks(rotateTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // For a 120 px square the radius is 60, the stroke 10, and spokes run from 30 to 50 px
        // out; ending one stroke width short of the edge keeps the round cap inside the view.
        paint.setStrokeWidth(radius / 6);
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < 12; i++) {
            // The leading spoke is the darkest, the others fade behind it.
            paint.setColor(0xFF212121);
            // setColor resets alpha to opaque, so alpha is set after it: i = 0 draws at 255, i =
            // 11 at 57.
            paint.setAlpha(255 - i * 18);
            canvas.drawLine(cx, cy - radius / 2, cx, cy - radius + paint.getStrokeWidth(), paint);
            // Each spoke is drawn 30 degrees counterclockwise from the last, so twelve close the
            // circle.
            canvas.rotate(-30, cx, cy);
        }
    }
}
