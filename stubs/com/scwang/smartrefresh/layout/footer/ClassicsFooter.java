/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this app's calls.
 * A plain text view reading "正在加载..."; the layout shows it while loading more. It draws no
 * arrow or progress drawable: setDrawableSize only records the size.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    private int drawableSizePx;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // This stub sets the text once and never changes it, while the library's ClassicsFooter
        // changes its text as the load-more state changes.
        setText("正在加载...");
    }

    /** size in dp of the (not drawn) arrow/progress drawable; returns this for chaining */
    public ClassicsFooter setDrawableSize(float dp) {
        drawableSizePx = Math.round(dp * getResources().getDisplayMetrics().density);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
    }
}
