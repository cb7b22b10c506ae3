/*
 * A plain value holder with two constructors.
 */
package com.elmetra.jni.motion;

/**
 * One accelerometer sample handed to the native motion library: the three axes and the sample
 * time. The native side reads the fields by name.
 */
public class SensorPoint {
	public float x = 0.0f;
	public float y = 0.0f;
	public float z = 0.0f;
	public long time = 0;

	/**
	 * Leaves every field at zero, so the sample can be filled field by field.
	 */
	public SensorPoint() {
	}

	public SensorPoint(float x, float y, float z, long time) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.time = time;
	}
}
