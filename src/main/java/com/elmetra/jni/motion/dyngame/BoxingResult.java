package com.elmetra.jni.motion.dyngame;

/**
 * Result object of the boxing game track, handed to the native side and back through
 * JNIBoxingCallBack. The app reads none of its fields.
 */
public class BoxingResult {
}
