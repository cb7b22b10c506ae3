/*
 * Public mutable fields with zero and false defaults. An instance that was never written reports
 * no counted repetition and zero for every figure.
 */
package com.elmetra.jni.motion;

/**
 * Result of a dynamic motion track, written by the native side (by field name) and passed to
 * JNIDynamicCallBack: whether one more repetition was counted, the progress, the time taken, the
 * tracker state and the power score.
 */
public class DynamicResult {
	public boolean countAdd = false;
	public float progress = 0.0f;
	public float timeCost = 0.0f;
	public int currState = 0;
	public float powerScore = 0.0f;
}
