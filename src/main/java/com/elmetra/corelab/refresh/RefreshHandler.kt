/*
 * Wraps a SmartRefreshLayout supplied at construction.
 */
package com.elmetra.corelab.refresh

import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshHandler(private val refreshLayout: SmartRefreshLayout)
