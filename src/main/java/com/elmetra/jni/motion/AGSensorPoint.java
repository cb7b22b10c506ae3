/*
 * Holds one combined accelerometer (ax, ay, az) and gyroscope (gx, gy, gz) sample together with an
 * index and a timestamp. The values are public fields, and most of them can also be read and
 * written through accessors.
 */
package com.elmetra.jni.motion;

public class AGSensorPoint {
	public float ax = 0.0f;
	public float ay = 0.0f;
	public float az = 0.0f;
	public float gx = 0.0f;
	public float gy = 0.0f;
	public float gz = 0.0f;
	public int index = 0;
	public long time = 0;
	
	public AGSensorPoint() {
		
	}
	
	/**
	 * Copies all eight fields, including index, so the new point shares no state with the input.
	 */
	public AGSensorPoint(AGSensorPoint input) {
		this.ax=input.ax;
		this.ay=input.ay;
		this.az=input.az;
		this.gx=input.gx;
		this.gy=input.gy;
		this.gz=input.gz;
		this.index=input.index;
		this.time=input.time;
	}

	/**
	 * Reads only the first three elements of each array, so both arrays need at least three
	 * entries; index stays 0.
	 */
	public AGSensorPoint(float[] a, float[] g, long time) {
		this.ax = a[0];
		this.ay = a[1];
		this.az = a[2];

		this.gx = g[0];
		this.gy = g[1];
		this.gz = g[2];

		this.time = time;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public String toString() {
		// The index field is not included in this text.
		return "ax:" + ax + " ay:" + ay + " az:" + az + " gx:" + gx + " gy:"
				+ gy + " gz:" + gz + " time:" + this.time;
	}

	/**
	 * Keeps only the three acceleration axes and the time; the gyroscope values and the index are
	 * dropped.
	 */
	public SensorPoint toASensorPoint() {
		SensorPoint target = new SensorPoint();
		target.x = ax;
		target.y = ay;
		target.z = az;
		target.time = time;

		return target;
	}

	public float getAx() {
		return ax;
	}

	public void setAx(float ax) {
		this.ax = ax;
	}

	public float getAy() {
		return ay;
	}

	public void setAy(float ay) {
		this.ay = ay;
	}

	public float getAz() {
		return az;
	}

	public void setAz(float az) {
		this.az = az;
	}

	public float getGx() {
		return gx;
	}

	public void setGx(float gx) {
		this.gx = gx;
	}

	public float getGy() {
		return gy;
	}

	public void setGy(float gy) {
		this.gy = gy;
	}

	public float getGz() {
		return gz;
	}

	public void setGz(float gz) {
		this.gz = gz;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
