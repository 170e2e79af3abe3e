/*
 * Stand-in for the LoadingView widget of the com.github.vellavan loading-dialog library, for this
 * project (cl.lfi.cmo). The library is not served by any registry; the app keeps its own
 * LoadingDialog.kt and needs only this view. This is a small working replacement written from the
 * app's calls: while started it draws three dots whose opacity cycles, driven by a ValueAnimator;
 * stop() cancels it. It reads no XML attributes and offers none of the real widget's styling.
 */
package com.github.vellavan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingView extends View {
    private static final int DOTS = 3;
    private static final long CYCLE_MS = 900L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /** Animation phase in [0, 1). */
    private float phase;
    /** Whether start() was called without a later stop(); survives detach/reattach. */
    private boolean started;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Starts the animation; does nothing if it is already running. */
    public void start() {
        started = true;
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Stops the animation; safe to call when not started. */
    public void stop() {
        started = false;
        cancelAnimator();
        phase = 0f;
        invalidate();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keep the started flag so the animation resumes if the view is attached again.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int wantedW = (int) (48 * density) + getPaddingLeft() + getPaddingRight();
        int wantedH = (int) (16 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedW, widthMeasureSpec),
                resolveSize(wantedH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float slot = w / (float) DOTS;
        float radius = Math.min(slot, h) * 0.3f;
        float cy = getPaddingTop() + h / 2f;
        for (int i = 0; i < DOTS; i++) {
            // Each dot peaks in turn: opacity follows a triangle wave shifted by i / DOTS.
            float t = (phase - i / (float) DOTS + 1f) % 1f;
            float level = started ? 1f - Math.abs(2f * t - 1f) : 1f;
            paint.setAlpha((int) (64 + 191 * level));
            float cx = getPaddingLeft() + slot * (i + 0.5f);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
