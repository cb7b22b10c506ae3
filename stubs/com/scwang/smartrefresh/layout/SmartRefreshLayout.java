/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this app's calls.
 *
 * A ViewGroup that holds one content child (filling it) plus the header and footer made by the
 * static default creators. autoRefresh()/autoLoadMore(), or a vertical drag past 60dp while the
 * content cannot scroll further that way, move it to Refreshing/Loading, show the header/footer
 * over the content and call the listener; finishRefresh()/finishLoadMore() go back to None.
 * What it does not do: no content offset or spring animation while dragging, no auto load-more
 * when the content is scrolled to its end, no "no more data" state, no XML attributes.
 * Load-more starts disabled and is switched on by setOnLoadMoreListener, unless
 * setEnableLoadMore was called before.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator defaultHeaderCreator;
    private static DefaultRefreshFooterCreator defaultFooterCreator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        defaultFooterCreator = creator;
    }

    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetByHand = false;
    private RefreshState state = RefreshState.None;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /** +1 while a pull-down is being tracked, -1 for a pull-up, 0 otherwise */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Pulls here trigger at a fixed 60dp. SmartRefreshLayout instead measures the pull against
        // the header or footer height and its trigger rate.
        triggerDistance = Math.round(60 * context.getResources().getDisplayMetrics().density);
    }

    // ---- RefreshLayout ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public void setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        primaryColors = colors;
        if (header != null) header.setPrimaryColors(colors);
        if (footer != null) footer.setPrimaryColors(colors);
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        loadMoreSetByHand = true;
        enableLoadMore = enabled;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByHand) enableLoadMore = listener != null;
    }

    /** Starts a refresh now (header shown, listener called) if idle and refresh is enabled. */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        ensureHeaderAndFooter();
        setState(RefreshState.Refreshing);
        // Here the listener runs synchronously inside autoRefresh, with no delay or animation.
        // SmartRefreshLayout calls onRefresh only once the header has animated open into the
        // Refreshing state.
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    /** Starts loading more now (footer shown, listener called) if idle and load-more is enabled. */
    @Override
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore) return false;
        ensureHeaderAndFooter();
        setState(RefreshState.Loading);
        // As with autoRefresh, the listener is called at once here rather than after the footer
        // has animated into the Loading state.
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public void finishRefresh() {
        // This goes straight back to None and hides the header at once. SmartRefreshLayout first
        // lets the header show its finished state for a short delay and then animates it closed.
        if (state == RefreshState.Refreshing) setState(RefreshState.None);
    }

    @Override
    public void finishLoadMore() {
        if (state == RefreshState.Loading) setState(RefreshState.None);
    }

    /** Ends a load-more and turns load-more off: there is no more data to load. */
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        // Here load-more is switched off, and it counts as set by hand, so a later
        // setOnLoadMoreListener leaves it off. SmartRefreshLayout instead keeps load-more enabled
        // and puts the footer into its no-more-data state.
        setEnableLoadMore(false);
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    private void setState(RefreshState newState) {
        state = newState;
        if (header != null) header.getView().setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
        if (footer != null) footer.getView().setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
    }

    // ---- header / footer from the default creators ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHeaderAndFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
    }

    private void ensureHeaderAndFooter() {
        if (header == null && defaultHeaderCreator != null) {
            header = defaultHeaderCreator.createRefreshHeader(getContext(), this);
            addDecor(header.getView(), state == RefreshState.Refreshing);
            if (primaryColors != null) header.setPrimaryColors(primaryColors);
        }
        if (footer == null && defaultFooterCreator != null) {
            footer = defaultFooterCreator.createRefreshFooter(getContext(), this);
            addDecor(footer.getView(), state == RefreshState.Loading);
            if (primaryColors != null) footer.setPrimaryColors(primaryColors);
        }
    }

    private void addDecor(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private boolean isDecor(View child) {
        return (header != null && child == header.getView()) || (footer != null && child == footer.getView());
    }

    /** the first child that is not the header or footer */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isDecor(child)) return child;
        }
        return null;
    }

    // ---- measure / layout: content fills the padded area, header on top, footer at bottom ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int innerHeight = MeasureSpec.makeMeasureSpec(
                Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDecor(child) && child.getVisibility() != GONE) child.measure(innerWidth, innerHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null && header.getView().getVisibility() != GONE) {
            View v = header.getView();
            v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
        }
        if (footer != null && footer.getView().getVisibility() != GONE) {
            View v = footer.getView();
            v.layout(left, bottom - v.getMeasuredHeight(), left + v.getMeasuredWidth(), bottom);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---- drag: pull down at the top to refresh, pull up at the bottom to load more ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragDirection = startDirection(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) dragDirection = startDirection(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP: {
                float dy = ev.getY() - downY;
                int direction = dragDirection;
                dragDirection = 0;
                if (direction > 0 && dy >= triggerDistance) autoRefresh();
                else if (direction < 0 && -dy >= triggerDistance) autoLoadMore();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private int startDirection(float dy) {
        if (state != RefreshState.None) return 0;
        View content = getContent();
        if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) return 1;
        if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) return -1;
        return 0;
    }
}
