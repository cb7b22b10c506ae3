/*
 * A ring-shaped progress View that draws a full background circle plus a foreground arc starting
 * at 12 o'clock and sweeping clockwise through progress/max of 360 degrees. Stroke width, both
 * colours and the cap style come from the CircleProgressView XML attributes, read once in the
 * constructor, which configures a single shared Paint. onDraw only switches that Paint's colour
 * between the two arcs. The progress setters store the value and request a redraw, either directly
 * or via postInvalidate from another thread.
 */
package com.elmetra.training.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elmetra.training.R;

/**
 *
 * 自定义进度条
 */
public class CircleProgressView extends View {
    private static final String TAG = "CircleProgressBar";
    // 进度参数
    private int mMaxProgress = 100;
    private int mProgress = 0;

    // 定义自定义属性。由attrs.xml指定
    private int mCircleLineStrokeWidth = 4;
    private final int mTxtStrokeWidth = 2;

    private int mCircleLineStrokeBgColor;
    private int mCircleLineStokeColor;
    /**
     * 0 keeps the default cap; 1 makes the constructor select a round cap.
     */
    private int mCircleLineStokeCap = 0;

    private String mTxtHint1;
    private String mTxtHint2;

    // 画图所需要的其他对象
    private final RectF mRectF;
    private final Paint mPaint;
    private final Context mContext;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        mRectF = new RectF();
        mPaint = new Paint();
        //获取自定义样式属性
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        // getDimension returns pixels, truncated to int here; the 4.0 default is also taken as
        // pixels.
        mCircleLineStrokeWidth = (int) typedArray.getDimension(
                R.styleable.CircleProgressView_strokes_width, 4.0f);

        mCircleLineStrokeBgColor = typedArray.getColor(R.styleable.CircleProgressView_strokes_color,
                Color.parseColor("#e2e2e4"));

        mCircleLineStokeColor = typedArray.getColor(R.styleable.CircleProgressView_stoke_line_color,
                Color.parseColor("#00BC71"));
        mCircleLineStokeCap = typedArray.getInt(R.styleable.CircleProgressView_stoke_cap, 0);

        mPaint.setAntiAlias(true);
        // This colour is replaced on every draw by the two arc colours.
        mPaint.setColor(Color.rgb(233, 233, 233));
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mCircleLineStokeCap == 1){
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Uses the smaller side so the ring stays circular in a non-square view, anchored at the
        // top-left corner: a 200x120 view draws inside a 120x120 square.
        if (viewWidth != viewHeight) {
            int min = Math.min(viewWidth, viewHeight);
            viewWidth = min;
            viewHeight = min;
        }
        canvas.drawColor(Color.TRANSPARENT);
        //确定圆形路径的四个点
        mRectF.left = mCircleLineStrokeWidth / 2;
        mRectF.top = mCircleLineStrokeWidth / 2;
        mRectF.right = viewWidth - mCircleLineStrokeWidth / 2;
        mRectF.bottom = viewHeight - mCircleLineStrokeWidth / 2;
        mPaint.setColor(mCircleLineStrokeBgColor);
        //画底边圆环。
        canvas.drawArc(mRectF, -90, 360, false, mPaint);

        mPaint.setColor(mCircleLineStokeColor);
        //画变化圆环。
        canvas.drawArc(mRectF, -90, ((float) mProgress / mMaxProgress) * 360, false, mPaint);
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    /**
     * Adds to the maximum rather than replacing it; neither max setter redraws, so the new ratio
     * appears on the next invalidate.
     */
    public void addMaxProgress(int maxProgress) {
        mMaxProgress += maxProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgressNotInUiThread(int progress) {
        this.mProgress = progress;
        // postInvalidate queues the redraw on the UI thread, so this method can be called from a
        // worker thread.
        this.postInvalidate();
    }

    public String getmTxtHint1() {
        return mTxtHint1;
    }

    public void setmTxtHint1(String txtHint) {
        this.mTxtHint1 = txtHint;
    }

    public String getmTxtHint2() {
        return mTxtHint2;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
    }
}
