/*
 * Java side of the native motion library. A single shared instance starts the native pool once,
 * then starts dynamic, static or boxing-game analysis. It feeds accelerometer and gyroscope
 * samples in through fill, and relays results that native code delivers through the JNI*CallBack
 * methods to the registered callbacks. A start call must come before fill and registerDebugInfo,
 * which do nothing while the pool is not running. pause and goOn gate result delivery, and stopAll
 * stops the pool and clears every callback.
 */
package com.elmetra.jni.motion;

import com.elmetra.jni.motion.dyngame.BoxingModel;
import com.elmetra.jni.motion.dyngame.BoxingResult;

import java.util.ArrayList;
import java.util.List;

public class MotionTeller {

	private MotionCallback<DynamicResult> dynamicCb;
	private MotionCallback<Boolean> staticCb;
	private MotionCallback<BoxingResult> boxingCb;
	private MotionCallback<DebugInfo> debugCb;
	private static MotionTeller mTellAction;
	// 初始化Pool标志
	private boolean poolRunning = false;
	// 初始化Pause标志
	private boolean paused = false;
	/**
	 * Guards the four callback fields, so stopAll cannot clear one while a native thread is
	 * dispatching to it.
	 */
	private final Object nullLock = new Object();

	static {
		// Runs once when the class is first initialized, before any native method can be called.
		System.loadLibrary("motion");
	}

	private MotionTeller() {
	};

	public static synchronized MotionTeller getInstance() {
		if (null == mTellAction) {
			mTellAction = new MotionTeller();
		}
		return mTellAction;
	}
	
	private void startPool()  {
		JNIStart(new DebugInfo());
	}

	public int getDynamicHzIndex(DynamicModel model, int[] dynamicHzArray) {
		return JNIGetDynamicHzIndex(model, toFloatArray(dynamicHzArray));
	}
	
	public int getStaticHzIndex(StaticModel model, int[] staticHzArray) {
		return JNIGetStaticHzIndex(model, toFloatArray(staticHzArray));
	}
	
	public int getDynamicGameHzIndex (int[] hzArray) {
		return JNIGetDynamicGameHzIndex(toFloatArray(hzArray));
	}
	
	/**
	 * Widens each int to a float, so {50, 100} becomes {50.0f, 100.0f}. The Hz index lookups above
	 * need no running pool.
	 */
	private float[] toFloatArray(int[] input) {
		float[] target = new float[input.length];
		for (int i = 0; i < input.length; ++i) {
			target[i] = input[i];
		}
		return target;
	}

	public synchronized void startDynamic(final DynamicModel model,
			MotionCallback<DynamicResult> cb) {

		dynamicCb = cb;

		// The pool starts only on the first start call after creation or after stopAll; later
		// start calls reuse it and only replace the callback.
		if (!poolRunning) {			
			startPool();
			poolRunning = true;
		}
		JNIStartDynamic(model, new DynamicResult());
		paused = false;
	}

	public synchronized void startStatic(final StaticModel model,
			MotionCallback<Boolean> cb) {
		staticCb = cb;

		if (!poolRunning) {			
			startPool();
			poolRunning = true;
		}
		JNIStartStatic(model);
		paused = false;
	}
	
	public synchronized void startGameBoxing(final int direction, final float currHz,
			MotionCallback<BoxingResult> boxingCb) {
		this.boxingCb = boxingCb;

		if (!poolRunning) {		
			startPool();
			poolRunning = true;

		}
		final BoxingModel model = new BoxingModel();
		model.direction = direction;
		model.currHz = currHz;
		
		JNIStartDynamicGame(model, new BoxingResult());
		paused = false;
	}
	
	public void fill(float[][] ays, float[][] gys, int currentTime) {
		if (!poolRunning || ays == null || gys == null) {
			return;
		}

		// Extra rows in the longer array are ignored, and each row must hold at least three
		// values. The index and time of each point stay 0, since only currentTime is passed along.
		int actualNumber = Math.min(ays.length, gys.length);

		List<AGSensorPoint> input = new ArrayList<AGSensorPoint>();
		for (int i = 0; i < actualNumber; ++i) {
			AGSensorPoint agPoint = new AGSensorPoint();
			agPoint.ax = ays[i][0];
			agPoint.ay = ays[i][1];
			agPoint.az = ays[i][2];
			agPoint.gx = gys[i][0];
			agPoint.gy = gys[i][1];
			agPoint.gz = gys[i][2];
			input.add(agPoint);
		}

		JNIFill(input, currentTime);
	}
	
	/**
	 * 注册调试信息回调
	 * @param upBodyDebugCb 调试信息回调接口
	 */
	public synchronized void registerDebugInfo(MotionCallback<DebugInfo> upBodyDebugCb) {
		// A registration made before any start call is silently ignored.
		if (!poolRunning) 
			return;
		
		this.debugCb = upBodyDebugCb;
	}

	/**
	 * 内部回调，请不要删除
	 */
	public void JNIDynamicCallBack(DynamicResult result) {
		// Results that arrive while paused are dropped, not queued; debug info is not gated this
		// way.
		if (paused) {
			return;
		}

		synchronized (nullLock) {
			if (dynamicCb != null) {
				
				dynamicCb.on(result);
			}
		}
	}

	/**
	 * 内部回调，请不要删除
	 */
	public void JNIStaticCallBack(boolean result) {
		if (paused) {
			return;
		}

		synchronized (nullLock) {
			if (staticCb != null) {
				
				staticCb.on(result);
			}
		}
	}
	
	/**
	 * 内部回调，请不要删除
	 */
	public void JNIBoxingCallBack(BoxingResult result) {
		if (paused) {
			return;
		}
		
		synchronized (nullLock) {
			if (boxingCb != null) {				
				boxingCb.on(result);
			}
		}
	}
	
	/**
	 * 内部回调，请不要删除
	 */
	public void JNIDebugInfoCallBack(DebugInfo info) {
		synchronized (nullLock) {
			if (debugCb != null) {
				
				debugCb.on(info);
			}
		}
	}
	
	/**
	 * 暂停
	 */
	public synchronized void pause() {
		paused = true;
		JNIPause();
	}
	
	/**
	 * 继续
	 */
	public synchronized void goOn() {
		paused = false;
		JNIGoOn();
	}
	
	/**
	 * 停止并且清空所有回调
	 */
	public synchronized void stopAll() {
		// Native stop runs only if the pool was started, but the callbacks are cleared in either
		// case.
		if (poolRunning) {
			poolRunning = false;

			JNIStop();
			paused = false;
		}
		
		synchronized (nullLock) {
			dynamicCb = null;
			staticCb = null;
			boxingCb = null;
			debugCb = null;
		}
	}

	native void JNIStart(DebugInfo info);
	
	native void JNIPause();
	
	native void JNIGoOn();

	native void JNIStop();
	
	native int JNIGetDynamicHzIndex(DynamicModel model, float[] dynamicHzArray);
	
	native int JNIGetStaticHzIndex(StaticModel model, float[] staticHzArray);
	
	native int JNIGetDynamicGameHzIndex(float[] hzArray);

	native void JNIStartDynamic(DynamicModel model, DynamicResult result);

	native void JNIStartStatic(final StaticModel model);
	
	native void JNIStartDynamicGame(final BoxingModel boxingModel, BoxingResult boxingResult);

	native void JNIFill(List<AGSensorPoint> input, int initTime);

	/**
	 * 结果回调，可能在新线程中更新UI，请注意！！
	 */
	public interface MotionCallback<T> {

		void on(T result);
	}
}
