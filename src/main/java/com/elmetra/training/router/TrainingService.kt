/*
 * Router entry point that empties the course resource table and then the course table of the
 * shared training database, and returns an empty result.
 */
package com.elmetra.training.router

import android.content.Context
import com.bradetro.xrouter.XRouterParams
import com.bradetro.xrouter.XRouterResult
import com.elmetra.training.dao.TrainingDatabase

fun clearResourceCache(context: Context, routerParams: XRouterParams): XRouterResult {
    TrainingDatabase.instance.apply {
        this.coursesResourceDao().nukeTable()
        this.coursesDao().nukeTable()
    }
    return XRouterResult.Builder().build()
}
