/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * A radar chart view: holds its RadarData, a y axis whose range follows the data (x axis: one
 * step per entry) and the web setting. Does not: draw the web, polygons, labels or limit lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends PieRadarChartBase<RadarData> {

    private boolean mDrawWeb = true;
    // Created in init(), which runs from Chart's constructor: no initializer here.
    private YAxis mYAxis;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    }

    /**
     * The library's RadarChart has its axis renderers compute the label values after this range
     * step; here nothing fills mEntries, so both axes keep no labels.
     */
    @Override
    protected void calcMinMax() {
        mYAxis.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        int maxCount = 0;
        for (IRadarDataSet set : mData.getDataSets()) {
            maxCount = Math.max(maxCount, set.getEntryCount());
        }
        mXAxis.calculate(0, maxCount);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public boolean isDrawWebEnabled() {
        return mDrawWeb;
    }

    public void setDrawWeb(boolean enabled) {
        mDrawWeb = enabled;
    }
}
