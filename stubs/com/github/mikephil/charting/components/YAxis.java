/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * A y axis on the left or right. Its range gets spaceTop/spaceBottom percent of the data range
 * added unless an end is fixed. getRequiredWidthSpace measures its longest label.
 * Does not: inside label positions, inversion, min/max width limits.
 */
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mAxisDependency;

    protected boolean mDrawTopYLabelEntry = true;
    protected boolean mDrawZeroLine = false;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    /**
     * The y offset stays at ComponentBase's 5 dp, while the library's YAxis sets it to 0.
     */
    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    /** Room above the highest value, in percent of the data range. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public float getSpaceBottom() {
        return mSpacePercentBottom;
    }

    /** Room below the lowest value, in percent of the data range. */
    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    /** Width in pixels the labels take beside the content: the longest label plus xOffset each side. */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        return Utils.calcTextWidth(p, getLongestLabel()) + getXOffset() * 2f;
    }

    /** Whether the chart must keep room for this axis's labels. */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabels();
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        float range = Math.abs(max - min);
        mAxisMinimum = mCustomAxisMin ? mAxisMinimum : min - range / 100f * mSpacePercentBottom;
        mAxisMaximum = mCustomAxisMax ? mAxisMaximum : max + range / 100f * mSpacePercentTop;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
