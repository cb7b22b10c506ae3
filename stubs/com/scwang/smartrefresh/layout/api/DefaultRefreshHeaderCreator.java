/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this app's calls.
 * A Java interface so Kotlin lambdas convert to it.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
