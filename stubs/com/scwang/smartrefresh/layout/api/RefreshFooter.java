/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this app's calls.
 * A footer view: shown by the layout while it is loading more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** resolved colors: [0] background, [1] text (either may be missing) */
    void setPrimaryColors(int... colors);
}
