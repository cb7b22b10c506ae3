/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * What line and radar data sets share: line width, fill, and the highlight indicator settings.
 * Widths are given in dp and kept in pixels.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {

    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
    private boolean mDrawVerticalHighlightIndicator = true;
    private boolean mDrawHorizontalHighlightIndicator = true;

    private int mFillColor = Color.rgb(140, 234, 255);
    private Drawable mFillDrawable;
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private boolean mDrawFilled = false;

    public LineRadarDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = Utils.convertDpToPixel(width);
    }

    /** Turns both the vertical and the horizontal highlight line on or off. */
    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawVerticalHighlightIndicator = enabled;
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public boolean isDrawVerticalHighlightIndicator() {
        return mDrawVerticalHighlightIndicator;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        mDrawVerticalHighlightIndicator = enabled;
    }

    public boolean isDrawHorizontalHighlightIndicator() {
        return mDrawHorizontalHighlightIndicator;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public int getFillColor() {
        return mFillColor;
    }

    /** A fill colour replaces any fill drawable. */
    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public boolean isDrawFilled() {
        return mDrawFilled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Any width is kept here, while the library first clamps it to 0 to 10 dp, so 12 stays 12 dp.
     */
    public void setLineWidth(float width) {
        mLineWidth = Utils.convertDpToPixel(width);
    }
}
