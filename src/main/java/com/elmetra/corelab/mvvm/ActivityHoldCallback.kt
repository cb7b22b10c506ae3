/*
 * Keeps a stack of live activities: an activity is pushed when it is created and removed when it
 * is destroyed, so the top is the newest activity not yet destroyed. The two helpers run a block
 * on that top activity. The stack fills only after this object is registered with the Application.
 */
package com.elmetra.corelab.mvvm

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.elmetra.corelab.utils.logImportant
import java.util.Stack

object ActivityHoldCallback : Application.ActivityLifecycleCallbacks {

    private val activityHolder = Stack<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        "create: ${activity.javaClass.simpleName}".logImportant()
        // A duplicate is never added, since each activity instance is created once.
        activityHolder.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityHolder.remove(activity)
        "destroy: ${activity.javaClass.simpleName}".logImportant()
    }

    fun doWithBaseActivity(run: BaseActivity.() -> Unit) {
        // lastElement throws NoSuchElementException when the stack is empty. The cast below throws
        // ClassCastException when the top activity is not a BaseActivity.
        val currentActivity = activityHolder.lastElement()
        run(currentActivity as BaseActivity)
    }

    fun doWithActivity(run: (Activity) -> Unit) {
        val currentActivity = activityHolder.lastElement()
        run(currentActivity)
    }
}
