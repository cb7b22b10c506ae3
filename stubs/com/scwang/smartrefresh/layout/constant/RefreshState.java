/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this app's calls.
 * Only the three states the stand-in layout moves through; no pull/release/finish animation states.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /** idle: neither refreshing nor loading more */
    None,
    /** the refresh listener has been called and finishRefresh() has not been called yet */
    Refreshing,
    /** the load-more listener has been called and finishLoadMore() has not been called yet */
    Loading
}
