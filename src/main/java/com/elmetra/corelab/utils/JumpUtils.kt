/*
 * Holds route path constants and opens screens through XRouter. The two open overloads start a
 * route directly: one takes a bundle and a request code, the other takes a caller-built XRouter
 * config. navigate handles untyped arguments. It moves to the main thread and turns the argument
 * map into a Bundle, with nested maps becoming nested bundles. It then starts the mini program
 * launcher for PATH_MINI_PROGRAM, or routes through open for any other path.
 */
package com.elmetra.corelab.utils

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.bradetro.xrouter.XRouter
import com.bradetro.xrouter.XRouterConfig
import com.elmetra.corelab.wx.IMiniProgramLauncher
import io.reactivex.android.schedulers.AndroidSchedulers

const val DEVICE_ACTIVITY_BOUND = "/device/bound"
const val DEVICE_ACTIVITY_TYPE = "/device/type"
const val DEVICE_SCALE_RECORD_HOME = "/device/scale/record/home"
const val DEVICE_SCALE_RECORD_CLAIM = "/device/scale/record/un_claim_list"
const val DEVICE_SCALE_RECORD_BODY_REPORT = "/device/scale/record/body_report"

const val TRAINING_PLAN_OVERVIEW = "/training/plan/overview"
const val TRAINING_NORMAL_PLAY = "/training/normal/play"
const val TRAINING_ACTIVITY_PLAN_HISTORY_LIST = "/training/activity/plan/history/list"
const val TRAINING_COURSES_DETAIL = "/training/courses/detail"
const val TRAINING_ACTIVE_PLAY = "/training/active/play"

const val USER_ACTIVITY_LOGIN = "/user/login"
const val USER_ACTIVITY_PROFILE = "/user/profile"
const val USER_COACH_PROFILE = "/user/coach/profile"
const val USER_ACTIVITY_CLUB_ENTRY = "/user/club/entry"
const val USER_ACTIVITY_CLUB_TEAM_JOIN = "/user/club/team/join"

const val RECORD_ACTIVITY_DETAIL_FITNESS = "/record/activity/detail/fitness"
const val RECORD_SHARE_IMAGE = "/record/share/image"
const val RECORD_ACTIVITY_RACE = "/record/activity/race"
const val RECORD_ACTIVITY_STEP_COUNT = "/record/activity/step_count"
const val RECORD_ACTIVITY_STEP_DATA_SOURCE = "/record/activity/step/data_source"


const val IM_ACTIVITY_CHAT = "/im/activity/chat"
const val IM_ACTIVITY_CONVERSATION_LIST = "/im/activity/conversation/list"

const val COACH_ACTIVITY_HOME = "coach/activity/home"
const val COACH_CONTACT_PROFILE = "coach/contact/profile"

const val APP_ACTIVITY_HOME = "/app/activity/home"
const val APP_ACTIVITY_H5 = "/app/h5"

const val RN_ACTIVITY = "/rn/activity/rnhook"
const val RN_ACTIVITY_INDEX = "/rn/activity/rnhook/index"

const val PATH_MINI_PROGRAM = "/app/mini_program"

const val ACTIVITY_SIGN = "/activity/sign"

/**
 * The bundle and request code go to XRouter unchanged, and requestCode defaults to -1.
 */
fun open(context: Context, url: String, bundle: Bundle? = null, requestCode: Int = -1) {
    XRouter.with(context).target(url).data(bundle).requestCode(requestCode).jump()
}

fun open(context: Context, url: String, build: XRouterConfig.() -> XRouterConfig) {
    context.run {
        // The build lambda receives the config returned by target(url), and jump is called on
        // whatever the lambda returns.
        XRouter.with(this).target(url).build().jump()
    }
}

/**
 * Both the bundle build and the jump run on the main thread, where an error in either is caught
 * and printed. A null args map gives a null bundle.
 */
fun navigate(context: Context, path: String, args: Map<String, Any?>?) {
    AndroidSchedulers.mainThread().createWorker().schedule {
        tryCatch {
            val bundle = args?.entries?.bundleOfTailed()
            // Only the exact PATH_MINI_PROGRAM string goes to the launcher, and every other path,
            // including unknown ones, goes to XRouter.
            if (path == PATH_MINI_PROGRAM) {
                // app_id and url become empty strings when the bundle is null or a key is missing.
                IMiniProgramLauncher.instance.launch(bundle?.getString("app_id") ?: "", bundle?.getString("url") ?: "")
            } else {
                open(context, path, bundle)
            }
        }
    }
}

// Nested maps are turned into nested bundles.
private fun Set<Map.Entry<String, Any?>>.bundleOfTailed(): Bundle {
    // For example {"a" to 1, "b" to {"c" to "x"}} gives a bundle with Int a and a child bundle b
    // that holds c.
    return bundleOf(*this.map {
        val value = it.value
        if (value is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val childBundle = (value as Map<String, Any?>).entries.bundleOfTailed()
            it.key to childBundle
        } else {
            Pair(it.key, value)
        }
    }.toTypedArray())
}
