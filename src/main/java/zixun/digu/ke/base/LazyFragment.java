/*
 * Delays loadData until the fragment's activity is created and the fragment is visible to the
 * user; onActivityCreated and setUserVisibleHint both call lazyLoad, so whichever comes second
 * triggers the load. The loaded flag limits it to one call unless loadIfReady(true) is used. Views
 * found by id are cached, and the cache is emptied in onDestroyView.
 */
package zixun.digu.ke.base;

import android.os.Bundle;
import android.view.View;

import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.UIHandler;

import java.util.HashMap;

public abstract class LazyFragment<P extends BasePresenter<?, ?>> extends PresenterFragment<P> {
    private boolean loaded;
    private boolean viewCreated;
    private boolean visibleToUser;
    private HashMap viewCache;

    public static final boolean isFragmentVisible(LazyFragment<?> fragment) {
        return fragment.visibleToUser;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // Covers the case where visibility was reported before the view existed.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (getDelayMillis() > 0) {
                // The delayed task rechecks through lazyLoad, so if the user has left the page by
                // then (visibleToUser false), nothing loads.
                UIHandler.get().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        LogUtil.e("current visible to user >>> " + LazyFragment.this + " : " + isFragmentVisible(LazyFragment
                                .this));
                        lazyLoad();
                    }
                }, getDelayMillis());
            } else {
                lazyLoad();
            }
        }
    }

    public final boolean lazyLoad() {
        return loadIfReady(false);
    }

    /**
     * 在满足条件的情况下(此Fragment被用户可见且实例已经完成初始化) <p>
     * 回调{@link LazyFragment#loadData()}方法.
     *
     * @param retry true : 当满足条件时，强制回调一次<p>
     *              false : 只在首次回调一次
     * @return {@value true} 成功回调 {@link LazyFragment#loadData()}<p>
     * {@value false} 未触发 {@link LazyFragment#loadData()}方法
     */
    public final boolean loadIfReady(boolean retry) {
        // loaded is never reset, even when the view is destroyed, so a recreated view does not
        // reload unless retry is true.
        if (visibleToUser && viewCreated && (!loaded || retry)) {
            loadData();
            loaded = true;
            return true;
        }
        return false;
    }

    public long getDelayMillis() {
        return 0;
    }

    /**
     * Ids are cached as boxed Integer keys; a null from findViewById is stored but looked up again
     * on the next call, and with no root view null is returned without caching.
     */
    public View findViewCached(int viewRes) {
        if (viewCache == null) viewCache = new HashMap();
        View viewRet = (View) viewCache.get(viewRes);
        if (viewRet == null) {
            View view = getView();
            if (view != null) {
                viewRet = view.findViewById(viewRes);
                viewCache.put(viewRes, viewRet);
            }
        }
        return viewRet;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so a rebuilt layout is never served views from the destroyed one.
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * 满足{@link LazyFragment#loadIfReady(boolean retry)}的条件时回调，用于加载数据
     */
    public abstract void loadData();
}
