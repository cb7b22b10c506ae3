/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * The easing curves handed to Chart.animateY. Does not: the library's other named curves.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    /** Accelerates through the first half and decelerates through the second. */
    public static final EasingFunction EaseInOutQuad = input -> {
        if (input < 0.5f) {
            return 2f * input * input;
        }
        float rest = -2f * input + 2f;
        return 1f - rest * rest / 2f;
    };
}
