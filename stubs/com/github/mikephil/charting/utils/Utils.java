/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * dp/px conversion and text measuring with the display metrics of the context given to init()
 * (every chart calls init on construction). Before init, conversions return their input.
 * Does not: the library's other helpers (number formatting, fling velocity, drawing helpers).
 */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public abstract class Utils {

    private static DisplayMetrics sMetrics;

    public static void init(Context context) {
        if (context != null) {
            sMetrics = context.getResources().getDisplayMetrics();
        }
    }

    public static float convertDpToPixel(float dp) {
        return sMetrics == null ? dp : dp * sMetrics.density;
    }

    public static float convertPixelsToDp(float px) {
        return sMetrics == null ? px : px / sMetrics.density;
    }

    /** Width of the text in pixels with the paint's current settings. */
    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /** Height of the text's bounding box in pixels with the paint's current settings. */
    public static int calcTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
