/*
 * A plain holder with public fields and no methods. Every field starts at zero, so an instance the
 * native side never filled reads as all zeros.
 */
package com.elmetra.jni.motion;

/**
 * Timing figures of the native motion pool, filled in by the native side (fields read and written
 * by name) and shown on the debug panel of the active play screen.
 */
public class DebugInfo {
	public long runTime = 0;
	public int totalLoss = 0;
	public int pSize = 0;
	public int wSize = 0;
	public float stdMs = 0.0f;
	public float avgMs = 0.0f;
	public float hStdMs = 0.0f;
}
