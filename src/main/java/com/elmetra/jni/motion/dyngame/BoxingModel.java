/*
 * Two public fields, both zero until the caller sets them.
 */
package com.elmetra.jni.motion.dyngame;

/**
 * Configuration of the boxing game track: wearing direction and sensor sample rate. Read by the
 * native side by field name.
 */
public class BoxingModel {
	public int direction = 0;
	public float currHz = 0.0f;
}
