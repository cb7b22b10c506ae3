/*
 * Lists the training actions a host activity must handle when React Native script drives it. The
 * bridge module checks that the current activity implements this interface, then calls these
 * methods on the UI thread. Every method returns void except hasTrainedMotionBefore, whose boolean
 * the module uses to resolve a script promise.
 */
package com.elmetra.sports.rnhook;

import com.facebook.react.bridge.ReadableNativeMap;

public interface InterActiveTrainingCallBack {

    public void startTrainingAction(ReadableNativeMap map);

    public void startRestAction(ReadableNativeMap map);

    public void startGroupAction(ReadableNativeMap map);

    public void updateMotionState(int state);

    public void updateMotionCount(int count);

    public void updateMotionTime(int timeCount);

    public void updateMotionResponse(double face);

    public void startTeachAction(ReadableNativeMap map);

    public void playVoice(String url, int isSync, int isVoiceAll);

    public void playVoiceWithFile(String file, int isSync, int isVoiceAll);
    
    public void subscribeTimeCallback(double ratio, String funcName);

    public void stopTrainingCourse();

    public boolean hasTrainedMotionBefore(int actionId);

    public void updateTrainingCourseInfo(ReadableNativeMap map);


    public void updateMotionLevel(int level, int comboCount);

    public void updateMotionLevelDebugInfo(ReadableNativeMap map);

    public void startTrackDynamicMotion(ReadableNativeMap map);

    public void startTrackStaticMotion(ReadableNativeMap map);

    public void stopMotionTrack();

    public void stopTrainingAction(ReadableNativeMap map);

    // 以上是训练相关的接口

}
