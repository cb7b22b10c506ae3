// Stand-in for the XRouter library's sync-method callback, written from this app's calls (the
// generated XRouterModuleInit_* classes implement it). Nothing beyond the single invoke method.
package com.bradetro.xrouter;

import android.content.Context;

/** A function registered under a key; XRouterConfig.route() runs it and hands back its result. */
public interface XRouterSyncMethod {
    XRouterResult invoke(Context context, XRouterParams params);
}
