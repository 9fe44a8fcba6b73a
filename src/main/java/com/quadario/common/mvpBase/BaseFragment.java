/*
 * Template for fragments, split over the fragment lifecycle: the presenter and bus registration
 * live from onCreate to onDestroy, while the inflated view and its ButterKnife binding live from
 * onViewCreated to onDestroyView. A fragment whose view is destroyed and rebuilt, such as one on
 * the back stack, keeps its presenter and binds the new view.
 */
package com.quadario.common.mvpBase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadario.common.ThreePkg.event.EventBusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: creates the presenter into mPresenter when the fragment is created, inflates
 * getlayoutXml() as its view, binds ButterKnife views and calls initView once the view exists.
 * Subscribes to the app's event bus when isRegisterEventBus() says so; on destroy the presenter
 * is detached.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so createPresenter must not touch views.
        mPresenter = createPresenter();
        if (isRegisterEventBus()) EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getlayoutXml(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every new view, so a rebuilt view is bound again.
        unbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState);
    }

    protected abstract int getlayoutXml();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract P createPresenter();

    /** Override to return true to receive the app's EventBusEvents in receiveEvent. */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(EventBusEvent event) {
        receiveEvent(event);
    }

    protected void receiveEvent(EventBusEvent event) {
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            // Unbinding and clearing the field release the old view's bound fields; the null check
            // covers a view that was never bound.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Detached here and not in onDestroyView, so the presenter outlives a rebuilt view; while
        // the view is gone, results are filtered by the view's isActive.
        if (mPresenter != null) mPresenter.detachVM();
        // Must match the answer given in onCreate, or the registration is left in place or an
        // unregistered fragment is unregistered.
        if (isRegisterEventBus()) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
