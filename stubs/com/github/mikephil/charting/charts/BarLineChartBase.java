/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 *
 * Charts with x/y axes: left and right y axes with their transformers and renderers, the x axis
 * renderer, offsets (extra offsets plus the y label widths and the x label height, at least the
 * minimum offset), the zoom/pan viewport (zoom, moveViewToX, lowest/highestVisibleX from the
 * x axis range) and touch handling: a drag pans (when zoomed in) and reports DRAG, a tap
 * highlights the nearest entry (tapping it again clears it) and reports SINGLE_TAP, both to the
 * gesture listener with gesture start/end. onDraw draws limit lines, data, axis labels, markers.
 * Does not: pinch or double-tap zoom, fling, long press, auto-scaling, grid/border drawing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;

    // Created in init(), which runs from Chart's constructor: no initializers here.
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;

    private float mTouchStartX;
    private float mTouchStartY;
    private float mLastTouchX;
    private float mLastTouchY;
    private boolean mDragging = false;
    private ChartTouchListener.ChartGesture mLastGesture = ChartTouchListener.ChartGesture.NONE;
    private Highlight mLastTapped;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    }

    // ---- data, ranges, offsets

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        calcMinMax();
        calculateOffsets();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** Label values of all axes; the x labels cover the visible range. */
    protected void computeAxes() {
        // Each y axis is computed as not inverted because false is always passed here. The library
        // passes each axis's isInverted() instead.
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, false);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, false);
        mXAxisRenderer.computeAxis(getLowestVisibleX(), getHighestVisibleX(), false);
    }

    @Override
    protected void calculateOffsets() {
        // No room is made for a legend in this stub. The library adds the legend's size to the
        // offsets before the axis label widths.
        computeAxes();
        float left = getExtraLeftOffset();
        float top = getExtraTopOffset();
        float right = getExtraRightOffset();
        float bottom = getExtraBottomOffset();
        if (mAxisLeft.needsOffset()) {
            left += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        }
        if (mAxisRight.needsOffset()) {
            right += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabels()) {
            mXAxisRenderer.getPaintAxisLabels().setTextSize(mXAxis.getTextSize());
            // The label height here is the height of one line of text, so rotated x labels get no
            // extra room. The library uses the x axis's rotated label height plus its y offset.
            float labelHeight = Utils.calcTextHeight(mXAxisRenderer.getPaintAxisLabels(), "Q") + mXAxis.getYOffset();
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelHeight;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        float min = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right), Math.max(min, bottom));
        prepareValuePxMatrix();
    }

    protected void prepareValuePxMatrix() {
        float xRange = Math.abs(mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, xRange,
                Math.abs(mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum), mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, xRange,
                Math.abs(mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum), mAxisRight.mAxisMinimum);
    }

    // ---- axes

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    // ---- settings

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleXEnabled && mScaleYEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return mDrawGridBackground;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return mDrawBorders;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    // ---- viewport

    /** Smallest x value shown, never below the x axis minimum. */
    public float getLowestVisibleX() {
        float min = mXAxis.mAxisMinimum;
        float range = mXAxis.mAxisMaximum - min;
        float value = min + (-mViewPortHandler.getTransX() / mViewPortHandler.getScaleX()) * range;
        return Math.max(min, value);
    }

    /** Largest x value shown, never above the x axis maximum. */
    public float getHighestVisibleX() {
        float min = mXAxis.mAxisMinimum;
        float range = mXAxis.mAxisMaximum - min;
        float value = min + ((1f - mViewPortHandler.getTransX()) / mViewPortHandler.getScaleX()) * range;
        return Math.min(mXAxis.mAxisMaximum, value);
    }

    /** Pans so that the x value is at the content's left edge (as far as the data allows). */
    public void moveViewToX(float xValue) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        if (range != 0f) {
            mViewPortHandler.moveToX((xValue - mXAxis.mAxisMinimum) / range);
        }
        invalidate();
    }

    /**
     * Multiplies the zoom by scaleX/scaleY around (x, y), pixels from the content's left/bottom
     * edge, within the viewport's scale limits.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY, x, y);
        invalidate();
    }

    // ---- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        calculateOffsets();

        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }

        if (mRenderer != null) {
            // Only the data and the highlights are drawn. The library also calls the renderer's
            // drawValues and drawExtras, so value labels never appear in this stub.
            mRenderer.drawData(canvas);
            if (valuesToHighlight()) {
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            }
        }

        if (mXAxis.isEnabled() && !mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }

        // No axis lines or grid lines are drawn here. The library's onDraw calls each axis
        // renderer's renderAxisLine and renderGridLines before it draws the data.
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        drawMarkers(canvas);
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        // The library takes the marker position from the draw point that the renderer stored on
        // the highlight while drawing it. This stub recomputes that point from the entry, with y
        // scaled by the animation phase.
        Entry e = mData == null ? null : mData.getEntryForHighlight(highlight);
        if (e == null) {
            return super.getMarkerPosition(highlight);
        }
        float[] pts = new float[]{e.getX(), e.getY() * mAnimator.getPhaseY()};
        getTransformer(highlight.getAxis()).pointValuesToPixel(pts);
        highlight.setDraw(pts[0], pts[1]);
        return pts;
    }

    // ---- touch

    /**
     * The highlight for the entry nearest a touch: per data set the entry nearest in x, and of
     * those the nearest in x, then in y pixels. Null without data or highlightable sets.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // This stub has no distance limit, so a touch anywhere over the data finds an entry. The
        // library's highlighter passes over entries farther away than the chart's maximum
        // highlight distance.
        if (mData == null) {
            return null;
        }
        float[] pts = new float[]{x, y};
        mLeftAxisTransformer.pixelsToValue(pts);
        float xValue = pts[0];
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(xValue, Float.NaN);
            if (e == null) {
                continue;
            }
            float[] px = new float[]{e.getX(), e.getY()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(px);
            float dx = Math.abs(e.getX() - xValue);
            float dy = Math.abs(px[1] - y);
            if (best == null || dx < bestDx || (dx == bestDx && dy < bestDy)) {
                best = new Highlight(e.getX(), e.getY(), px[0], px[1], i, set.getAxisDependency());
                bestDx = dx;
                bestDy = dy;
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = x;
                mTouchStartY = y;
                mLastTouchX = x;
                mLastTouchY = y;
                mDragging = false;
                mLastGesture = ChartTouchListener.ChartGesture.NONE;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, mLastGesture);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    float dx = x - mTouchStartX;
                    float dy = y - mTouchStartY;
                    if (dx * dx + dy * dy > slop * slop) {
                        mDragging = true;
                    }
                }
                if (mDragging) {
                    if (mDragEnabled) {
                        float dx = x - mLastTouchX;
                        float dy = y - mLastTouchY;
                        if (!mViewPortHandler.isFullyZoomedOut()) {
                            ViewParent parent = getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        if (mViewPortHandler.contentWidth() > 0) {
                            // Only x pans here. The library translates y as well, and it passes
                            // onChartTranslate the distance from where the drag began, where this
                            // stub passes the move since the last event.
                            mViewPortHandler.translate(dx / mViewPortHandler.contentWidth(), 0f);
                        }
                        mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                        if (mGestureListener != null) {
                            mGestureListener.onChartTranslate(event, dx, dy);
                        }
                    } else if (mHighlightPerDragEnabled) {
                        highlightValue(getHighlightByTouchPoint(x, y), true);
                    }
                    mLastTouchX = x;
                    mLastTouchY = y;
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    if (mHighLightPerTapEnabled) {
                        Highlight h = getHighlightByTouchPoint(x, y);
                        if (h == null || h.equalTo(mLastTapped)) {
                            mLastTapped = null;
                            highlightValue(null, true);
                        } else {
                            mLastTapped = h;
                            highlightValue(h, true);
                        }
                    }
                    performClick();
                }
                endGesture(event);
                return true;

            case MotionEvent.ACTION_CANCEL:
                endGesture(event);
                return true;

            default:
                return true;
        }
    }

    private void endGesture(MotionEvent event) {
        mDragging = false;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        if (mGestureListener != null) {
            mGestureListener.onChartGestureEnd(event, mLastGesture);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
