// Stand-in for XRefreshView (not served): a FrameLayout around a list that refreshes on a pull down
// past its header and loads more when the list is scrolled to its end. d() starts a refresh, e()
// ends it, f() ends a load-more, setLoadComplete marks everything loaded, d(boolean) shows the
// empty view.
package com.andview.refreshview;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayDeque;

public class XRefreshView extends FrameLayout {

    /** What the list's owner hears from the refresh view. */
    public interface XRefreshViewListener {

        /** A refresh started; isPullDown is true when the user pulled, false when started in code. */
        void a(boolean isPullDown);

        /** A load-more started; isSilence is true when it started without showing the footer. */
        void b(boolean isSilence);

        /** The header moved: headerMovePercent is the pull / header height, offsetY the pull. */
        void a(double headerMovePercent, int offsetY);
    }

    /** A listener with empty callbacks, to override only those needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void a(boolean isPullDown) {
        }

        @Override
        public void b(boolean isSilence) {
        }

        @Override
        public void a(double headerMovePercent, int offsetY) {
        }
    }

    /** The header moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private com.andview.refreshview.a.b_2 header;
    private View headerView;
    private com.andview.refreshview.a.a_2 footer;
    private View emptyView;
    private XRefreshViewListener listener;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean hideFooterWhenComplete;
    private boolean moveForHorizontal;
    private boolean autoRefresh;
    /** Largest pull of the header in pixels; 0 or less means no limit. */
    private int headMoveLargestDistance;
    /** How long the header stays shown after a refresh ends, in milliseconds. */
    private int pinnedTime = 1000;
    private boolean refreshing;
    private boolean loading;
    private boolean loadComplete;
    /** True while the header is held fully open (refreshing, or pinned after the end). */
    private boolean holdHeader;
    private int offset;
    private int refreshCount;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean ready;

    private View watchedTarget;
    private int watchedScrollY;

    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener treeScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = watchedTarget;
            if (target == null) {
                return;
            }
            int scrollY = target.getScrollY();
            boolean down = scrollY > watchedScrollY;
            watchedScrollY = scrollY;
            if (down && !target.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- setup -----------------------------------------------------------------------------

    public void setXRefreshViewListener(XRefreshViewListener refreshListener) {
        listener = refreshListener;
    }

    /** The header view; it must implement a.b_2. It sits above the list and shows when pulled. */
    public void setCustomHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        header = (com.andview.refreshview.a.b_2) view;
        headerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (pullRefreshEnable) {
            header.b();
        } else {
            header.a();
        }
        applyOffset();
    }

    /**
     * The load-more footer; it must implement a.a_2. It is shown by the list's adapter
     * (BaseRecyclerAdapter, given the same view through setCustomLoadMoreView); the refresh view
     * tells it the loading state.
     */
    public void setCustomFooterView(View view) {
        footer = (com.andview.refreshview.a.a_2) view;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (header != null) {
            if (enable) {
                header.b();
            } else {
                header.a();
            }
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        com.andview.refreshview.a.a_2 loadMoreFooter = getFooter();
        if (loadMoreFooter != null) {
            loadMoreFooter.b(enable);
        }
    }

    /** Starts a refresh once the view has been set up, as if d() had been called. */
    public void setAutoRefresh(boolean auto) {
        autoRefresh = auto;
        if (auto) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (autoRefresh) {
                        startRefresh(false);
                    }
                }
            });
        }
    }

    public void setHeadMoveLargestDistence(int distance) {
        headMoveLargestDistance = distance;
    }

    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    /** When true, a mostly horizontal gesture is left to the list (e.g. a horizontal pager row). */
    public void setMoveForHorizontal(boolean move) {
        moveForHorizontal = move;
    }

    public void setHideFooterWhenComplete(boolean hide) {
        hideFooterWhenComplete = hide;
    }

    // Settings WithdrawalsLogActivity switches on through e(boolean), g(boolean) and f(boolean);
    // the stand-in ignores them, its load-more starts when the list is scrolled to its end either way.
    public void e(boolean enable) {
    }

    public void g(boolean enable) {
    }

    public void f(boolean enable) {
    }

    /** The layout shown instead of the list while d(true) is in force. */
    public void setEmptyView(int layoutId) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        emptyView.setVisibility(GONE);
        addView(emptyView);
    }

    /** Shows the empty view in place of the list (true) or the list again (false). */
    public void d(boolean showEmpty) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(showEmpty ? VISIBLE : GONE);
        View content = getContentView();
        if (content != null) {
            content.setVisibility(showEmpty ? GONE : VISIBLE);
        }
    }

    // ---- refresh ---------------------------------------------------------------------------

    /** Starts a refresh: the header opens in its refreshing state and the listener is told. */
    public void d() {
        startRefresh(false);
    }

    private void startRefresh(boolean pulled) {
        if (refreshing || !pullRefreshEnable) {
            return;
        }
        refreshing = true;
        refreshCount++;
        holdHeader = true;
        applyOffset();
        if (header != null) {
            header.e();
        }
        if (listener != null) {
            listener.a(pulled);
        }
    }

    /** Ends a running refresh; the header shows the result for the pinned time, then closes. */
    public void e() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (header != null) {
            header.a(true);
            header.setRefreshTime(System.currentTimeMillis());
        }
        final int endedRefresh = refreshCount;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing || refreshCount != endedRefresh) {
                    return;
                }
                holdHeader = false;
                offset = 0;
                applyOffset();
                if (header != null) {
                    header.c();
                }
            }
        }, Math.max(0, pinnedTime));
    }

    // ---- load more -------------------------------------------------------------------------

    private void startLoadMore() {
        if (!pullLoadEnable || loading || refreshing || loadComplete || listener == null) {
            return;
        }
        loading = true;
        com.andview.refreshview.a.a_2 loadMoreFooter = getFooter();
        if (loadMoreFooter != null) {
            loadMoreFooter.b();
        }
        listener.b(false);
    }

    /** Ends a running load-more. */
    public void f() {
        if (!loading) {
            return;
        }
        loading = false;
        com.andview.refreshview.a.a_2 loadMoreFooter = getFooter();
        if (loadMoreFooter != null) {
            loadMoreFooter.a(true);
        }
    }

    /** Marks everything as loaded (no more load-more) or lifts that mark. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loading = false;
        com.andview.refreshview.a.a_2 loadMoreFooter = getFooter();
        if (loadMoreFooter == null) {
            return;
        }
        if (complete) {
            loadMoreFooter.d();
            if (hideFooterWhenComplete) {
                loadMoreFooter.b(false);
            }
        } else {
            loadMoreFooter.a();
            loadMoreFooter.b(true);
        }
    }

    /** The footer given to setCustomFooterView, else the one the list's adapter shows. */
    private com.andview.refreshview.a.a_2 getFooter() {
        if (footer != null) {
            return footer;
        }
        View target = findScrollTarget();
        if (target instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) target).getAdapter();
            if (adapter instanceof com.andview.refreshview.recyclerview.BaseRecyclerAdapter) {
                View view = ((com.andview.refreshview.recyclerview.BaseRecyclerAdapter) adapter).getCustomLoadMoreView();
                if (view instanceof com.andview.refreshview.a.a_2) {
                    return (com.andview.refreshview.a.a_2) view;
                }
            }
        }
        return null;
    }

    // ---- layout ----------------------------------------------------------------------------

    private View getContentView() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child != headerView && child != emptyView) {
                return child;
            }
        }
        return null;
    }

    /** The scrolling view inside the content (the content itself if none is found). */
    private View findScrollTarget() {
        View content = getContentView();
        if (content == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int index = 0; index < group.getChildCount(); index++) {
                    queue.add(group.getChildAt(index));
                }
            }
        }
        return content;
    }

    private int headerHeight() {
        if (header == null) {
            return 0;
        }
        int height = header.getHeaderHeight();
        return height > 0 ? height : headerView.getHeight();
    }

    /** Places the header above the content, opened by the current pull (or fully). */
    private void applyOffset() {
        int height = headerHeight();
        int shown = holdHeader ? height : offset;
        if (headerView != null) {
            // The header jumps straight to its new place by translation; the library's view
            // scrolls it there and back with an animation instead.
            headerView.setTranslationY(shown - height);
        }
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(shown);
        }
        if (emptyView != null) {
            emptyView.setTranslationY(shown);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View target = findScrollTarget();
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).removeOnScrollListener(recyclerScrollListener);
            ((RecyclerView) target).addOnScrollListener(recyclerScrollListener);
        } else if (target != null) {
            watchedTarget = target;
            watchedScrollY = target.getScrollY();
            getViewTreeObserver().addOnScrollChangedListener(treeScrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(treeScrollListener);
        watchedTarget = null;
        super.onDetachedFromWindow();
    }

    // ---- touch -----------------------------------------------------------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDragIfPulled(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDragIfPulled(event)) {
                    return true;
                }
                int newOffset = (int) Math.max(0, (event.getY() - downY - touchSlop) * DRAG_RATE);
                if (headMoveLargestDistance > 0) {
                    newOffset = Math.min(newOffset, headMoveLargestDistance);
                }
                int delta = newOffset - offset;
                offset = newOffset;
                applyOffset();
                int height = headerHeight();
                double percent = height > 0 ? newOffset / (double) height : 0;
                header.a(percent, newOffset, delta);
                if (listener != null) {
                    listener.a(percent, newOffset);
                }
                boolean nowReady = height > 0 && newOffset >= height;
                if (nowReady != ready) {
                    ready = nowReady;
                    if (nowReady) {
                        header.d();
                    } else {
                        header.c();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ready) {
                        ready = false;
                        startRefresh(true);
                    } else {
                        offset = 0;
                        applyOffset();
                        header.c();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Starts a pull down when the finger moved far enough down and the list is at its top. */
    private boolean startDragIfPulled(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (dy <= touchSlop || (moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
            return false;
        }
        View target = findScrollTarget();
        if (!pullRefreshEnable || header == null || refreshing || loading
                || (target != null && target.canScrollVertically(-1))) {
            return false;
        }
        dragging = true;
        ready = false;
        header.c();
        return true;
    }
}
