/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * What a chart needs of a marker: refresh it for a highlighted entry, then draw it at a point.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The library's interface also requires getOffset and getOffsetForDrawingAtPoint.
 */
public interface IMarker {

    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
