/*
 * Exposes training controls to React Native JavaScript and forwards each call to the current
 * activity when that activity implements InterActiveTrainingCallBack. Every bridge method takes
 * the same steps: check the activity's type, capture it, then post a Runnable to the UI thread
 * that calls the matching callback method. The callback work therefore runs on the UI thread.
 * Calls made while no such activity is in front are dropped without error. Map arguments are cast
 * to ReadableNativeMap, and boxed numbers are unboxed into the callback's primitive parameters.
 */
package com.elmetra.sports.rnhook.module;

import com.elmetra.sports.rnhook.InterActiveTrainingCallBack;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * Holds no state of its own; the activity, looked up again on each call, is the only receiver.
 */
public class InterActiveTrainingModule extends ReactContextBaseJavaModule{

	/**
	 * getCurrentActivity reads from this context on every bridge call.
	 */
	public InterActiveTrainingModule(ReactApplicationContext reactContext) {
			super(reactContext);
		}

	@ReactMethod
	public void startTeachAction(final ReadableMap params) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			// The activity is captured before posting, so if the foreground activity changes
			// before the Runnable runs, the earlier one still receives the call.
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The cast assumes the bridge delivered a native map; any other ReadableMap
					// implementation would throw ClassCastException on the UI thread.
					callBack.startTeachAction((ReadableNativeMap) params);
				}
			});
		}
	}

	@ReactMethod
	public void startTrainingAction(final ReadableMap params) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Same capture, post and cast steps as startTeachAction, differing only in the
					// callback method called.
					callBack.startTrainingAction((ReadableNativeMap) params);
				}
			});
		}
	}

	@ReactMethod
	public void startRestAction(final ReadableMap params) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The map is handed over as is; reading its keys is left entirely to the
					// activity.
					callBack.startRestAction((ReadableNativeMap) params);
				}
			});
		}
	}

	@ReactMethod
	public void updateMotionCount(final Integer count) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The Integer is unboxed into the callback's int parameter, so a null count
					// would throw NullPointerException inside the Runnable.
					callBack.updateMotionCount(count);
				}
			});
		}
	}

	@ReactMethod
	public void updateMotionTime(final Integer time) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Same unboxing rule: the time must not be null.
					callBack.updateMotionTime(time);
				}
			});
		}
	}

	@ReactMethod
	public void updateMotionResponse(final Double response) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The Double unboxes to the callback's double parameter, with the same null
					// rule as the Integer methods.
					callBack.updateMotionResponse(response);
				}
			});
		}
	}

	@ReactMethod
	public void updateMotionState(final Integer state) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The state integer reaches the activity unchanged; the activity alone
					// interprets it.
					callBack.updateMotionState(state);
				}
			});
		}
	}

	@ReactMethod
	public void playVoice(final String text,final Integer priority,final Integer time_out) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// priority and time_out arrive in the callback's isSync and isVoiceAll
					// parameters purely by position.
					callBack.playVoice(text,priority,time_out);
				}
			});
		}
	}

	@ReactMethod
	public void playVoiceWithFile(final String fileName,final Integer priority,final Integer time_out) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Matches playVoice except that a file name is passed instead of text, again
					// mapped by position.
					callBack.playVoiceWithFile(fileName,priority,time_out);
				}
			});
		}
	}

	@ReactMethod
	public void subscribeTimeCallback(final Double time,final String function_name) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// time arrives as the callback's ratio argument, and the function name is
					// passed through untouched.
					callBack.subscribeTimeCallback(time,function_name);
				}
			});
		}
	}

	@ReactMethod
	public void stopTrainingCourse() {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Takes no arguments from script; it only dispatches the stop to the activity.
					callBack.stopTrainingCourse();
				}
			});
		}
	}

	@ReactMethod
	public void hasTrainedMotionBefore(final Integer action_id, final Promise promise) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					promise.resolve(callBack.hasTrainedMotionBefore(action_id));
				}
			});
		}
	}

	@ReactMethod
	public void updateTrainingCourseInfo(final ReadableMap params) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Same cast precondition as the other map-carrying methods.
					callBack.updateTrainingCourseInfo((ReadableNativeMap) params);
				}
			});
		}
	}

	@ReactMethod
	public void startTrackDynamicMotion(final ReadableMap params) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Dynamic and static tracking differ only in which callback method receives
					// the map.
					callBack.startTrackDynamicMotion((ReadableNativeMap) params);
				}
			});
		}
	}

	@ReactMethod
	public void startTrackStaticMotion(final ReadableMap params) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Treated exactly like startTrackDynamicMotion on this side.
					callBack.startTrackStaticMotion((ReadableNativeMap) params);
				}
			});
		}
	}

	@ReactMethod
	public void stopMotionTrack() {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Takes no map, unlike stopTrainingAction below, which forwards one.
					callBack.stopMotionTrack();
				}
			});
		}
	}

	@ReactMethod
	public void stopTrainingAction(final ReadableMap params) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Forwards the map under the same cast precondition.
					callBack.stopTrainingAction((ReadableNativeMap) params);
				}
			});
		}
	}

	@ReactMethod
	public void startGroupAction(final ReadableMap params) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Grouped actions follow the same dispatch path as single training actions.
					callBack.startGroupAction((ReadableNativeMap) params);
				}
			});
		}
	}

	@ReactMethod
	public void updateMotionLevel(final Integer level, final Integer combo_count) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Both Integers are unboxed for the callback's int parameters, so neither may
					// be null.
					callBack.updateMotionLevel(level,combo_count);
				}
			});
		}
	}

	@ReactMethod
	public void updateMotionLevelDebugInfo(final ReadableMap params) {
		if (getCurrentActivity() instanceof InterActiveTrainingCallBack) {
			final InterActiveTrainingCallBack callBack = (InterActiveTrainingCallBack) getCurrentActivity();
			UiThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Forwards debug information the same way as the other map-carrying methods.
					callBack.updateMotionLevelDebugInfo((ReadableNativeMap) params);
				}
			});
		}
	}


	//以上是训练相关的接口
	
	
	@Override
	public String getName() {
		// JavaScript reaches this module by this exact string; renaming it breaks every call from
		// the script side.
		return "CDBridgeInterActiveTraining";
	}

}
