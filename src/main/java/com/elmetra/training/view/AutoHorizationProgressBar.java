/*
 * A horizontal bar View that paints a background rectangle and, unless it is in the reset state, a
 * green fill whose width in pixels is currentValue. Each start method cancels the running
 * ValueAnimator and animates currentValue linearly toward a target width, redrawing on each frame
 * and keeping percent as the fraction of that target reached. pauseProgress stops the animator and
 * leaves currentValue where it stopped, so a later start continues from there; resetStatus also
 * zeroes the fill and hides it. setCurrentCount depends on setTotalCount, because its target is
 * count/totalCount of the measured width.
 */
package com.elmetra.training.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AutoHorizationProgressBar extends View {
    private long totalCount;
    private ValueAnimator mAnimator;
    /**
     * Filled width in pixels, not a fraction; onDraw draws it directly.
     */
    private float currentValue;
    private float totalValue;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * While true, onDraw paints only the background; every start method clears it.
     */
    private boolean mIsResetStatus;
    /**
     * Starts true; each start method sets it false, and pauseProgress (and so resetStatus) sets it
     * true.
     */
    private boolean isPause = true;
    /**
     * Fraction of totalValue reached, updated on each animation frame; startProgressWithWidth uses
     * it to carry progress over to a new width.
     */
    private float percent ;
    private int bgColor = Color.WHITE;

    public AutoHorizationProgressBar(Context context) {
        super(context);
    }

    public AutoHorizationProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHorizationProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(bgColor);
        canvas.drawRect(0,0,getMeasuredWidth(), getMeasuredHeight(), mPaint);
        if (!mIsResetStatus){
            mPaint.setColor(Color.parseColor("#00BC71"));
            if (currentValue > 0){
                canvas.drawRect(0,0,currentValue, getMeasuredHeight(), mPaint);
            }
        }
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setCurrentCount(long count) {
        // Cancelling first keeps two animators from writing currentValue at the same time.
        if (mAnimator != null){
            mAnimator.cancel();
        }
        mIsResetStatus = false;
        // Example: count 3 of totalCount 10 on a 400 px view targets 120 px. The float multiply
        // avoids integer division, and a zero totalCount yields an infinite or NaN target.
        this.totalValue = (count * 1.0f / totalCount) * getMeasuredWidth();
        // Starts from the current fill, so each new count animates from wherever the bar is, over
        // a fixed 500 ms.
        mAnimator = ValueAnimator.ofFloat(this.currentValue, this.totalValue);
        mAnimator.setDuration(500);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AutoHorizationProgressBar.this.currentValue = (float) animation.getAnimatedValue();
                percent = currentValue / totalValue;
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Fills from the current position to the full width in `durationMs` milliseconds, so calling this
     * after a pause resumes rather than restarts.
     */
    public void startProgress(long durationMs) {
        Log.d("devtag", "startProgress");
        Log.d("devtag", "durationMs = " + durationMs);
        Log.d("devtag", "percent = " + percent);
        isPause = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mIsResetStatus = false;
        // The duration covers only the remaining width: from 100 px on a 400 px bar with 3000 ms,
        // the last 300 px take the full 3000 ms.
        this.totalValue = getMeasuredWidth();
        Log.d("devtag", "currentValue = " + currentValue);
        Log.d("devtag", "totalValue = " + totalValue);
        mAnimator = ValueAnimator.ofFloat(currentValue, totalValue);
        mAnimator.setDuration(durationMs);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AutoHorizationProgressBar.this.currentValue = (float) valueAnimator.getAnimatedValue();
                percent = currentValue / totalValue;
                invalidate();
            }
        });
        mAnimator.start();
    }
    /**
     * Pausing first preserves percent, which startProgressWithWidth then rescales to the width
     * passed in.
     */
    public void refreshOnConfigurationChanged(long durationMs, float totalValue) {
        pauseProgress();
        startProgressWithWidth(durationMs, totalValue);
    }

    public void startProgressWithWidth(long durationMs, float totalValue) {
        Log.d("devtag", "startProgressWithWidth");
        Log.d("devtag", "durationMs = " + durationMs);
        Log.d("devtag", "percent = " + percent);
        isPause = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mIsResetStatus = false;
        this.totalValue = totalValue;
        // Rescales the fill to the new width: a percent of 0.25 with a new width of 800 px
        // restarts at 200 px and heads toward 800 px.
        this.currentValue = this.totalValue * percent;
        Log.d("devtag", "currentValue = " + currentValue);
        Log.d("devtag", "totalValue = " + this.totalValue);
        mAnimator = ValueAnimator.ofFloat(currentValue, this.totalValue);
        mAnimator.setDuration(durationMs);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AutoHorizationProgressBar.this.currentValue = (float) valueAnimator.getAnimatedValue();
                percent = currentValue / totalValue;
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void pauseProgress() {
        isPause = true;
        if (mAnimator == null){
            return;
        }
        // currentValue and percent keep their values from the last frame, and the start methods
        // resume from them.
        mAnimator.removeAllListeners();
        mAnimator.removeAllUpdateListeners();
        mAnimator.cancel();
    }

    public void resetStatus() {
        pauseProgress();
        mIsResetStatus = true;
        // Only the fill is zeroed and percent is kept, so startProgressWithWidth after a reset
        // starts at the old fraction, while startProgress starts at zero.
        currentValue = 0;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }


    public boolean isPause() {
        return isPause;
    }

    public float getProgress() {
        return currentValue;
    }

    /**
     * The value is taken as a fill width in pixels, matching what getProgress returns; percent is
     * not updated.
     */
    public void setProgress(float percentage) {
        this.currentValue = percentage;
        invalidate();
    }
}
