/*
 * Two public fields, both zero until the caller sets them.
 */
package com.elmetra.jni.motion;

/**
 * Configuration of a static (hold still) motion check: the wearing direction and the sensor
 * sample rate. Read by the native side by field name.
 */
public class StaticModel {
	public int direction = 0;
	public float currHz = 0.0f;
}
