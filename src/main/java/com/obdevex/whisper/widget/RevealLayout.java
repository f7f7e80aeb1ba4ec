package com.obdevex.whisper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show through a circle centred on a point of the screen. reveal
 * grows the circle from nothing until it covers the layout, hide shrinks it back to nothing. The
 * circle is driven by an Animation started on this layout, so the caller's listener gets its
 * start and end callbacks; visibility is left to the caller.
 */
public class RevealLayout extends FrameLayout {

    private static final long DEFAULT_DURATION = 500;

    private final Path clipPath = new Path();
    private float centerX;
    private float centerY;
    private float radius;
    /**
     * False while the layout is fully shown, so a later size change is never clipped.
     */
    private boolean clipping = false;

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(int x, int y, Animation.AnimationListener listener) {
        reveal(x, y, DEFAULT_DURATION, listener);
    }

    public void hide(int x, int y, Animation.AnimationListener listener) {
        hide(x, y, DEFAULT_DURATION, listener);
    }

    public void reveal(int x, int y, long duration, Animation.AnimationListener listener) {
        setCenter(x, y);
        animateRadius(0, coverRadius(), true, duration, listener);
    }

    public void hide(int x, int y, long duration, Animation.AnimationListener listener) {
        setCenter(x, y);
        animateRadius(coverRadius(), 0, false, duration, listener);
    }

    /**
     * Turns a point on the screen into this layout's own coordinates.
     */
    private void setCenter(int x, int y) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        centerX = x - location[0];
        centerY = y - location[1];
    }

    /**
     * The distance from the centre to the farthest corner of the layout.
     */
    private float coverRadius() {
        float dx = Math.max(centerX, getWidth() - centerX);
        float dy = Math.max(centerY, getHeight() - centerY);
        return (float) Math.hypot(dx, dy);
    }

    private void animateRadius(final float from, final float to, final boolean revealing, long duration, Animation.AnimationListener listener) {
        radius = from;
        clipping = true;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                radius = from + (to - from) * interpolatedTime;
                if (revealing && interpolatedTime >= 1f) {
                    clipping = false;
                }
                invalidate();
            }
        };
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!clipping) {
            super.dispatchDraw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
