/*
 * Robolectric shadow that replaces Typeface.createFromAsset, so asking for any asset font gives
 * Typeface.DEFAULT without reading the asset; every other Typeface behaviour stays as
 * ShadowLegacyTypeface provides it.
 */
package com.elmetra.test;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyTypeface;

/**
 * The app's asset fonts load as the default font. Loading them for real (corelab's AssertTypefaceSpan does on
 * every measure) ended the training tests' JVM here; the tests that use it name it in their @Config.
 */
@Implements(Typeface.class)
public class ShadowAssetFont extends ShadowLegacyTypeface {
    @Implementation
    protected static Typeface createFromAsset(AssetManager mgr, String path) {
        // The manager and the path are ignored, so every asset font measures with the default
        // font's metrics.
        return Typeface.DEFAULT;
    }
}
