/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from this app's calls.
 * The app only creates one to switch it off. Does not: hold or draw a description text.
 */
package com.github.mikephil.charting.components;

/**
 * The text size stays 10 dp here, while the library's Description uses 8 dp.
 */
public class Description extends ComponentBase {
}
