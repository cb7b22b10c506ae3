/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * The data sets of a chart (the list passed in is kept) with their combined bounds, overall and
 * per y axis. An axis with no data sets of its own takes the other axis's bounds; with no
 * entries at all every bound is 0. Does not: add/remove data sets or entries.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    protected float mYMax, mYMin, mXMax, mXMin;
    protected float mLeftAxisMax, mLeftAxisMin, mRightAxisMax, mRightAxisMin;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    /** Recomputes every data set's bounds, then the combined ones. */
    public void notifyDataChanged() {
        for (T set : mDataSets) {
            set.calcMinMax();
        }
        calcMinMax();
    }

    protected void calcMinMax() {
        float[] all = bounds(null);
        float[] left = bounds(YAxis.AxisDependency.LEFT);
        float[] right = bounds(YAxis.AxisDependency.RIGHT);
        if (left == null) {
            left = right;
        }
        if (right == null) {
            right = left;
        }
        // With no entries every bound becomes 0 here, while the library leaves them at
        // Float.MAX_VALUE and -Float.MAX_VALUE.
        if (all == null) {
            all = new float[]{0f, 0f, 0f, 0f};
            left = all;
            right = all;
        }
        mXMin = all[0];
        mXMax = all[1];
        mYMin = all[2];
        mYMax = all[3];
        mLeftAxisMin = left[2];
        mLeftAxisMax = left[3];
        mRightAxisMin = right[2];
        mRightAxisMax = right[3];
    }

    /** {xMin, xMax, yMin, yMax} of the non-empty sets on the axis (null: all), or null if none. */
    private float[] bounds(YAxis.AxisDependency axis) {
        float[] b = null;
        for (T set : mDataSets) {
            if (set.getEntryCount() == 0 || (axis != null && set.getAxisDependency() != axis)) {
                continue;
            }
            if (b == null) {
                b = new float[]{Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
            }
            b[0] = Math.min(b[0], set.getXMin());
            b[1] = Math.max(b[1], set.getXMax());
            b[2] = Math.min(b[2], set.getYMin());
            b[3] = Math.max(b[3], set.getYMax());
        }
        return b;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    /** Total number of entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The entry a highlight points at: its data set's entry nearest the highlight's x and y. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        return set.getEntryForXValue(highlight.getX(), highlight.getY());
    }
}
