// Stand-in for the XRouter library's logger (com.bradetro.xrouter.tools.Logger), written from this
// app's calls (XRouterAppInit and the stand-in XRouter). It only forwards to android.util.Log;
// it has no log levels other than debug and no on/off switch.
package com.bradetro.xrouter.tools

import android.util.Log

object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
