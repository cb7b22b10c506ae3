/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * Round charts: rotation settings and offsets (the minimum offset or the extra offset, whichever
 * is larger, on each side). Does not: touch rotation or tap highlighting, legend offsets.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private boolean mRotationEnabled = true;
    private float mRotationAngle = 270f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        calculateOffsets();
    }

    protected void calcMinMax() {
    }

    @Override
    protected void calculateOffsets() {
        float min = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(
                Math.max(min, getExtraLeftOffset()), Math.max(min, getExtraTopOffset()),
                Math.max(min, getExtraRightOffset()), Math.max(min, getExtraBottomOffset()));
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    /** Start angle in degrees, kept within 0..360. */
    public void setRotationAngle(float angle) {
        float normalized = angle % 360f;
        mRotationAngle = normalized < 0 ? normalized + 360f : normalized;
    }
}
