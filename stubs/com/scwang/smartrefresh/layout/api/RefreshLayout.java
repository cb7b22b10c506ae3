/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this app's calls.
 * The layout as handed to listeners and to the default header/footer creators. Setters return void
 * (not the layout) so Kotlin callers can use them as properties.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    ViewGroup getLayout();

    /** color resource ids: [0] background of header/footer, [1] their text color */
    void setPrimaryColorsId(int... primaryColorId);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    boolean autoRefresh();

    boolean autoLoadMore();

    void finishRefresh();

    void finishLoadMore();

    RefreshState getState();
}
