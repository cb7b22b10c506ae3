/*
 * A plain holder with public fields and no logic. pointList, _6initPos and _6initQuate start null,
 * and every other field starts at zero or false, so the native side sees these defaults for
 * anything the caller leaves unset.
 */
package com.elmetra.jni.motion;

import java.util.List;

/**
 * Configuration of a dynamic motion track, as sent by the course script: the model movement
 * (pointList sampled at modelHz), its thresholds and scoring limits, and the current device
 * direction and sample rate. Read by the native side by field name.
 */
public class DynamicModel {
	public float flatLimit = 0.0f;
	public int sumStage = 0;
	public int randomCount = 0;
	public float lowPass = 0.0f;
	public float needScore = 0.0f;
	public int minTime = 0;
	public int maxTime = 0;
	public List<SensorPoint> pointList;
	public float timeScale = 0.0f;
	public float xRatio = 0.0f;
	public float yRatio = 0.0f;
	public int ruleHz = 0;
	public float modelHz = 0.0f;
	public float _6backRange = 0.0f;
	public float _6forwardRange = 0.0f;
	public SensorPoint _6initPos;
	public float[] _6initQuate;
	public int modelDirection = 0;
	public int currDirection = 0;
	public int direction = 0;
	public int progressMode = 0;
	public boolean withGyo = false;
	public float currHz = 0.0f;
}
