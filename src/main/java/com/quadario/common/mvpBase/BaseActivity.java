/*
 * Template for screens: onCreate runs layout, view binding, presenter creation and optional bus
 * registration in a fixed order, then hands off to the subclass's initView. onDestroy undoes each
 * step. The activity is also recorded in ActivityCollector for its whole life. Subclasses supply
 * the layout id, the presenter and initView.
 */
package com.quadario.common.mvpBase;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.quadario.common.ThreePkg.event.EventBusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base activity: sets the layout from getlayoutXml(), binds ButterKnife views, creates the
 * presenter into mPresenter, then calls initView. Subscribes to the app's event bus when
 * isRegisterEventBus() says so; events arrive on the main thread in receiveEvent. On destroy the
 * presenter is detached.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // The content view must exist before ButterKnife binds, or the bound fields would find no
        // views.
        setContentView(getlayoutXml());
        unbinder = ButterKnife.bind(this);
        // Created before initView, so initView can already use mPresenter.
        mPresenter = createPresenter();
        // isRegisterEventBus must give the same answer here and in onDestroy, because onDestroy
        // asks again to decide whether to unregister.
        if (isRegisterEventBus()) EventBus.getDefault().register(this);
        initView(savedInstanceState);
    }

    protected abstract int getlayoutXml();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract P createPresenter();

    /** Override to return true to receive the app's EventBusEvents in receiveEvent. */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Receives every posted EventBusEvent whatever its code; subclasses filter by code in
     * receiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(EventBusEvent event) {
        receiveEvent(event);
    }

    protected void receiveEvent(EventBusEvent event) {
    }

    /** Colours the status bar. */
    protected void setStatusBar(int color) {
        // The status bar colour API exists from Lollipop on; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching first drops any result still in flight before the views are unbound below.
        if (mPresenter != null) mPresenter.detachVM();
        if (isRegisterEventBus()) EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
