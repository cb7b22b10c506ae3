/*
 * Robolectric shadow for android.os.Process whose myPid returns the JVM's real process id from
 * ProcessHandle; all other Process methods keep ShadowProcess's behaviour.
 */
package com.elmetra.test;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * Robolectric answers Process.myPid() with 0, and ElmetraApp reads /proc/<pid>/cmdline at start:
 * under the tests the pid is this JVM's, whose /proc entry exists.
 */
@Implements(Process.class)
public class ShadowRealPid extends ShadowProcess {
    @Implementation
    protected static int myPid() {
        // The cast is lossless, since Linux process ids stay far below the int range.
        return (int) ProcessHandle.current().pid();
    }
}
