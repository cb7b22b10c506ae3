/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * The formatter an axis uses until the app sets its own: grouped digits with as many decimals as
 * the label interval needs.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class DefaultAxisValueFormatter extends ValueFormatter {

    private final DecimalFormat mFormat;
    private final int mDigits;

    public DefaultAxisValueFormatter(int digits) {
        mDigits = digits;
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        mFormat = new DecimalFormat(pattern.toString());
    }

    public int getDecimalDigits() {
        return mDigits;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
