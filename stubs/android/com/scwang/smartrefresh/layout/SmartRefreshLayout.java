// Stand-in for SmartRefreshLayout 1.x (not served): a FrameLayout holding its content and a header;
// a pull down past the header (or autoRefresh) refreshes, reaching the end of the content (or a
// pull up there) loads more, finishRefresh/finishLoadMore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** The header moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private RefreshHeader header;
    private View headerView;
    /** Pull, in pixels, that starts a refresh. */
    private int headerHeight;
    /** How much further than headerHeight the header can be pulled. */
    private int extendHeight;
    /** Pull up, in pixels, at the end of the content that starts a load-more. */
    private final int loadMoreDistance;
    private boolean translateContent = true;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean autoLoadMore = true;
    private boolean noMoreData;

    private b_2 state = b_2.None;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int drag = DRAG_NONE;

    private View watchedTarget;
    private int watchedScrollY;

    private final i kernel = new i() {
        @Override
        public void c(boolean translate) {
            translateContent = translate;
            View content = getContentView();
            if (!translate && content != null) {
                content.setTranslationY(0);
            }
        }
    };

    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkReachedEnd();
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
            if (down) {
                checkReachedEnd();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadMoreDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    // ---- header and listeners -------------------------------------------------------------

    /** Puts the header at the top of the layout, replacing any earlier one. */
    public void setRefreshHeader(RefreshHeader refreshHeader) {
        if (headerView != null) {
            removeView(headerView);
        }
        header = refreshHeader;
        headerView = refreshHeader != null ? refreshHeader.getView() : null;
        if (headerView == null) {
            return;
        }
        int minimum = headerView.getMinimumHeight();
        headerHeight = minimum > 0 ? minimum : (int) (100 * getResources().getDisplayMetrics().density);
        extendHeight = headerHeight;
        // Added last, so it is drawn over the content (the content moves only if the header asks).
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshHeader.a(kernel, headerHeight, extendHeight);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    // ---- switches ---------------------------------------------------------------------------

    /** Whether a pull up or reaching the end of the content loads more (on by default). */
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Whether a pull down (or autoRefresh) refreshes (on by default). */
    public void b(boolean enabled) {
        enableRefresh = enabled;
    }

    /**
     * Whether scrolling to the end of the content loads more by itself (on by default); when off,
     * only a pull up at the end does.
     */
    public void c(boolean enabled) {
        autoLoadMore = enabled;
    }

    /** With no more data, reaching the end no longer loads more. */
    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
    }

    // ---- refresh ----------------------------------------------------------------------------

    /**
     * Starts a refresh as if the header had been pulled and let go: the header shows and the
     * refresh listener is called (after the current message, so a layout still being built is
     * complete by then).
     */
    public void autoRefresh() {
        if (!enableRefresh || state != b_2.None) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!enableRefresh || state != b_2.None) {
                    return;
                }
                setState(b_2.PullDownToRefresh);
                // The header jumps straight to full height here; the library animates autoRefresh
                // down over a short duration.
                moveSpinner(headerHeight, true);
                setState(b_2.ReleaseToRefresh);
                releaseToRefresh();
            }
        });
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    /**
     * Ends a running refresh: the header shows the outcome, then retracts after the delay it
     * asks for. Does nothing when no refresh is running.
     */
    public void finishRefresh(boolean success) {
        if (state != b_2.Refreshing) {
            return;
        }
        int delay = header != null ? header.a(this, success) : 0;
        // The state goes straight to None; the library first enters a finishing state while the
        // header shows the outcome.
        setState(b_2.None);
        Runnable retract = new Runnable() {
            @Override
            public void run() {
                if (state == b_2.None && drag == DRAG_NONE) {
                    // Retracts in one step with no animation, unlike the library, which springs
                    // the header back over its rebound duration.
                    moveSpinner(0, false);
                }
            }
        };
        if (delay > 0) {
            postDelayed(retract, delay);
        } else {
            post(retract);
        }
    }

    // ---- load more --------------------------------------------------------------------------

    public void finishLoadMore() {
        finishLoadMore(true);
    }

    /**
     * Ends a running load-more, so the next arrival at the end loads again. There is no footer,
     * so success or failure shows nothing.
     */
    public void finishLoadMore(boolean success) {
        if (state == b_2.Loading) {
            setState(b_2.None);
        }
    }

    /** Ends a running load-more and stops further ones until setNoMoreData(false). */
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
    }

    // ---- state and movement ----------------------------------------------------------------

    private void setState(b_2 newState) {
        b_2 oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.a(this, oldState, newState);
        }
    }

    /** Sets the pull offset; dragging says whether a finger moves it or the layout does. */
    private void moveSpinner(int offset, boolean dragging) {
        View content = getContentView();
        if (translateContent && content != null) {
            content.setTranslationY(offset);
        }
        if (header != null && headerHeight > 0) {
            float percent = offset / (float) headerHeight;
            if (dragging) {
                header.a(percent, offset, headerHeight, extendHeight);
            } else {
                header.b(percent, offset, headerHeight, extendHeight);
            }
        }
    }

    private void releaseToRefresh() {
        if (header != null) {
            header.b(this, headerHeight, extendHeight);
        }
        moveSpinner(headerHeight, false);
        setState(b_2.Refreshing);
        if (header != null) {
            header.a(this, headerHeight, extendHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != b_2.None || loadMoreListener == null) {
            return;
        }
        setState(b_2.Loading);
        loadMoreListener.onLoadMore(this);
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null && state == b_2.None;
    }

    private void checkReachedEnd() {
        View target = findScrollTarget();
        if (autoLoadMore && canLoadMore() && target != null && !target.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    // ---- content ---------------------------------------------------------------------------

    private View getContentView() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child != headerView) {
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
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag != DRAG_NONE) {
                    return true;
                }
                return startDragIfPulled(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag = DRAG_NONE;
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
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE && !startDragIfPulled(event)) {
                    return true;
                }
                if (drag == DRAG_DOWN) {
                    int offset = (int) Math.max(0, (event.getY() - downY - touchSlop) * DRAG_RATE);
                    // The pull grows linearly and stops hard at twice the header height; the
                    // library damps the pull past the header height instead of clamping it.
                    offset = Math.min(offset, headerHeight + extendHeight);
                    // Horizontal movement never reaches the header here, though the library sends
                    // it through a(float, int, int) when the header's a() returns true.
                    moveSpinner(offset, true);
                    setState(offset >= headerHeight ? b_2.ReleaseToRefresh : b_2.PullDownToRefresh);
                } else if (drag == DRAG_UP) {
                    float pull = (downY - event.getY() - touchSlop) * DRAG_RATE;
                    if (pull >= loadMoreDistance) {
                        drag = DRAG_NONE;
                        startLoadMore();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drag == DRAG_DOWN) {
                    drag = DRAG_NONE;
                    if (state == b_2.ReleaseToRefresh) {
                        releaseToRefresh();
                    } else {
                        moveSpinner(0, false);
                        setState(b_2.None);
                    }
                }
                drag = DRAG_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Starts a pull when the finger moved far enough vertically and the content allows it. */
    private boolean startDragIfPulled(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dx) > Math.abs(dy)) {
            return false;
        }
        View target = findScrollTarget();
        if (dy > 0 && enableRefresh && header != null && state == b_2.None
                && (target == null || !target.canScrollVertically(-1))) {
            drag = DRAG_DOWN;
            setState(b_2.PullDownToRefresh);
            return true;
        }
        if (dy < 0 && canLoadMore() && (target == null || !target.canScrollVertically(1))) {
            drag = DRAG_UP;
            return true;
        }
        return false;
    }
}
