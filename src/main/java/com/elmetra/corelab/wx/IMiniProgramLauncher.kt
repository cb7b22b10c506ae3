/*
 * Declares how a mini program is launched: attach and detach bracket use with a context, and
 * launch takes an optional callback. The instance getter looks up the implementation through
 * XRouter on every access.
 */
package com.elmetra.corelab.wx

import android.content.Context

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.utils.getAppContext

interface IMiniProgramLauncher {
    interface Callback {
        fun onSuccess()
        fun onError()
    }

    companion object {
        const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"
        val instance: IMiniProgramLauncher
            get() = XRouter.with(getAppContext()).target("MiniProgramLauncher").route().obj as IMiniProgramLauncher
    }

    fun attach(context: Context)
    fun detach(context: Context)
    fun launch(appId: String = MINI_PROGRAM_ID, path: String = "", callback: Callback? = null)
}
