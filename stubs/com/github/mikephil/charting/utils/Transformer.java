/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * Maps chart values to pixels and back: the axis ranges set by prepareMatrixValuePx place a value
 * in the content rectangle, then the viewport's zoom and pan apply.
 * Does not: expose the underlying matrices, inverted axes.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    protected ViewPortHandler mViewPortHandler;

    private float mXMin = 0f;
    private float mXRange = 1f;
    private float mYMin = 0f;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mXRange = deltaX;
        mYMin = yChartMin;
        mYRange = deltaY;
    }

    /** Converts x,y value pairs in place into pixel positions on the chart. */
    public void pointValuesToPixel(float[] pts) {
        // The library fixes pixels per value when prepareMatrixValuePx runs, so it needs a new
        // call after a resize; this stub reads the content rectangle at every conversion.
        RectF content = mViewPortHandler.getContentRect();
        float scaleX = mViewPortHandler.getScaleX();
        float scaleY = mViewPortHandler.getScaleY();
        float transX = mViewPortHandler.getTransX();
        float transY = mViewPortHandler.getTransY();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float u = mXRange == 0f ? 0f : (pts[i] - mXMin) / mXRange;
            float v = mYRange == 0f ? 0f : (pts[i + 1] - mYMin) / mYRange;
            pts[i] = content.left + (u * scaleX + transX) * content.width();
            pts[i + 1] = content.bottom - (v * scaleY + transY) * content.height();
        }
    }

    /** Converts x,y pixel pairs in place back into chart values. */
    public void pixelsToValue(float[] pixels) {
        RectF content = mViewPortHandler.getContentRect();
        float scaleX = mViewPortHandler.getScaleX();
        float scaleY = mViewPortHandler.getScaleY();
        float transX = mViewPortHandler.getTransX();
        float transY = mViewPortHandler.getTransY();
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            float fx = content.width() > 0 ? (pixels[i] - content.left) / content.width() : 0f;
            float fy = content.height() > 0 ? (content.bottom - pixels[i + 1]) / content.height() : 0f;
            pixels[i] = mXMin + (fx - transX) / scaleX * mXRange;
            pixels[i + 1] = mYMin + (fy - transY) / scaleY * mYRange;
        }
    }
}
