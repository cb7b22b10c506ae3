/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * Base of the axis renderers: the paints and computeAxis, which fills the axis's label values.
 * Without forced labels the interval is the range over the label count rounded up to 1, 2 or 5
 * times a power of ten (at least the granularity when that is on), and the labels are its
 * multiples inside the range; forced labels are evenly spaced from min to max.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {

    protected AxisBase mAxis;
    protected Transformer mTrans;

    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;
    protected Paint mLimitLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        this.mTrans = trans;
        this.mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    public Paint getPaintGrid() {
        return mGridPaint;
    }

    public Paint getPaintAxisLine() {
        return mAxisLinePaint;
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    /** Computes the label values for the range min..max into the axis. */
    public void computeAxis(float min, float max, boolean inverted) {
        if (inverted) {
            float tmp = min;
            min = max;
            max = tmp;
        }
        // The library, when the y viewport is zoomed in, first swaps min and max for the values at
        // the content's top and bottom edges; this stub labels the range it is given, whatever the
        // zoom.
        computeAxisValues(min, max);
    }

    protected void computeAxisValues(float min, float max) {
        double lo = Math.min(min, max);
        double hi = Math.max(min, max);
        double range = hi - lo;
        int labelCount = mAxis.getLabelCount();
        if (labelCount <= 0 || !(range > 0) || Double.isInfinite(range)) {
            mAxis.mEntries = new float[0];
            mAxis.mEntryCount = 0;
            mAxis.mDecimals = 0;
            return;
        }

        double interval;
        float[] entries;
        if (mAxis.isForceLabelsEnabled()) {
            interval = range / (labelCount - 1);
            entries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                entries[i] = (float) (lo + i * interval);
            }
        } else {
            // The library keeps a rounded interval such as 3 and only bumps a leading digit above
            // 5 to the next power of ten; this stub always rounds up, so a raw interval of 1.17
            // gives 2 here but 1 in the library.
            interval = niceInterval(range / labelCount);
            if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) {
                interval = mAxis.getGranularity();
            }
            double first = Math.ceil(lo / interval) * interval;
            double last = Math.floor(hi / interval) * interval;
            int count = last < first ? 0 : (int) Math.round((last - first) / interval) + 1;
            entries = new float[count];
            for (int i = 0; i < count; i++) {
                double v = first + i * interval;
                entries[i] = v == 0.0 ? 0f : (float) v;
            }
        }
        mAxis.mEntries = entries;
        mAxis.mEntryCount = entries.length;
        mAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    private static double niceInterval(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double step;
        if (residual > 5) {
            step = 10;
        } else if (residual > 2) {
            step = 5;
        } else if (residual > 1) {
            step = 2;
        } else {
            step = 1;
        }
        return step * magnitude;
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderLimitLines(Canvas c);
}
