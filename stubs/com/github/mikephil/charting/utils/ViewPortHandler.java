/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * The chart's size, the content rectangle left after the offsets, and the zoom/pan state. The zoom
 * state is kept as a scale per axis and a translation measured in content widths/heights (0 = the
 * start of the data range at the content's left/bottom edge), so it survives resizes.
 * Does not: keep an android.graphics.Matrix of its own, drag offsets past the data edges.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private float mChartWidth = 0f;
    private float mChartHeight = 0f;

    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX = 0f;
    private float mTransY = 0f;

    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMinScaleY = 1f;
    private float mMaxScaleY = Float.MAX_VALUE;

    /** Sets the chart's size and keeps the current offsets. */
    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    /** Places the content rectangle inside the chart, the given distances from its edges. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public boolean isInBounds(float x, float y) {
        // The library allows a pixel of slack at the left and right edges; this stub checks the
        // rectangle exactly.
        return x >= mContentRect.left && x <= mContentRect.right && y >= mContentRect.top && y <= mContentRect.bottom;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    /** Horizontal pan, in content widths; 0 or less. */
    public float getTransX() {
        return mTransX;
    }

    /** Vertical pan, in content heights; 0 or less. */
    public float getTransY() {
        return mTransY;
    }

    public boolean isFullyZoomedOut() {
        // The library also answers false whenever a minimum scale above 1 is set, even at that
        // minimum; in this stub, reaching the minimum is enough.
        return mScaleX <= mMinScaleX && mScaleY <= mMinScaleY;
    }

    public void setMinimumScaleX(float xScale) {
        mMinScaleX = Math.max(1f, xScale);
        limitTransAndScale();
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
        limitTransAndScale();
    }

    public void setMinimumScaleY(float yScale) {
        mMinScaleY = Math.max(1f, yScale);
        limitTransAndScale();
    }

    public void setMaximumScaleY(float yScale) {
        mMaxScaleY = yScale == 0f ? Float.MAX_VALUE : yScale;
        limitTransAndScale();
    }

    /**
     * Multiplies the zoom by the given factors around a point given in pixels from the content's
     * left/bottom edge, which keeps its place.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // This stub applies the zoom at once, where the library only writes the zoomed touch
        // matrix into a matrix it returns and leaves it to the chart to apply.
        float width = mContentRect.width();
        float height = mContentRect.height();
        float fx = width > 0 ? x / width : 0f;
        float fy = height > 0 ? y / height : 0f;
        float newScaleX = clamp(mScaleX * scaleX, mMinScaleX, mMaxScaleX);
        float newScaleY = clamp(mScaleY * scaleY, mMinScaleY, mMaxScaleY);
        mTransX = fx - (fx - mTransX) * (newScaleX / mScaleX);
        mTransY = fy - (fy - mTransY) * (newScaleY / mScaleY);
        mScaleX = newScaleX;
        mScaleY = newScaleY;
        limitTransAndScale();
    }

    /**
     * As in the library, this only computes the touch matrix zoomed out by 0.7 around (x, y) and
     * returns it; the viewport itself is left unchanged.
     */
    public Matrix zoomOut(float x, float y) {
        Matrix matrix = new Matrix();
        matrix.setScale(mScaleX, mScaleY);
        matrix.postTranslate(mTransX * mContentRect.width(), -mTransY * mContentRect.height());
        matrix.postScale(0.7f, 0.7f, x, y);
        return matrix;
    }

    /** Pans by the given fractions of the content width/height. */
    public void translate(float dxFraction, float dyFraction) {
        mTransX += dxFraction;
        mTransY += dyFraction;
        limitTransAndScale();
    }

    /** Pans so that the given fraction of the data range (0..1) sits at the content's left edge. */
    public void moveToX(float fraction) {
        mTransX = -fraction * mScaleX;
        limitTransAndScale();
    }

    private void limitTransAndScale() {
        mScaleX = clamp(mScaleX, mMinScaleX, mMaxScaleX);
        mScaleY = clamp(mScaleY, mMinScaleY, mMaxScaleY);
        mTransX = clamp(mTransX, -(mScaleX - 1f), 0f);
        mTransY = clamp(mTransY, -(mScaleY - 1f), 0f);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
