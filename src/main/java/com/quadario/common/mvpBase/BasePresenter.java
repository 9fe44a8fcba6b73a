/*
 * Guards presenter results against a screen that has gone away. addCallback wraps each NetCallBack
 * in a TrackedCallBack kept in a list. When the request finishes, release removes the wrapper and
 * hands back the real callback only if detachVM has not cleared it and the view reports isActive.
 * detachVM nulls every pending target and cancels every registered Call. Both lists lock on
 * themselves because results may arrive on other threads.
 */
package com.quadario.common.mvpBase;

import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.AppExecutors;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Holds the view and the model a presenter works with. Callbacks registered through addCallback
 * deliver a result only while the presenter is attached and its view is active; detachVM() drops
 * the view, the model and every pending callback, and cancels registered calls.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    private V view;
    private M model;
    private AppExecutors appExecutors;
    private final List<TrackedCallBack<?>> callbacks = new ArrayList<>();
    private final List<Call<?>> calls = new ArrayList<>();

    public BasePresenter(V view) {
        this.view = view;
        // createModel runs inside this constructor, before a subclass's own field initializers, so
        // it must not rely on those fields.
        this.model = createModel();
    }

    protected abstract M createModel();

    /** The view, or null once detached. */
    public V getView() {
        return view;
    }

    /** The model, or null once detached. */
    public M getModel() {
        return model;
    }

    public AppExecutors getAppExecutors() {
        // Created on first use; its network pool is static and shared by all instances.
        if (appExecutors == null) appExecutors = new AppExecutors();
        return appExecutors;
    }

    /**
     * Wraps the callback: its result is passed on only if, when it arrives, the presenter is
     * still attached and the view is active; otherwise it is dropped.
     */
    public <T> NetCallBack<T> addCallback(NetCallBack<T> callBack) {
        TrackedCallBack<T> tracked = new TrackedCallBack<>(callBack);
        synchronized (callbacks) {
            // Stays listed until its result arrives or detachVM clears it.
            callbacks.add(tracked);
        }
        return tracked;
    }

    /** Registers a running call so that detachVM() cancels it. */
    public <T> Call<T> addCallback(Call<T> call) {
        synchronized (calls) {
            calls.add(call);
        }
        return call;
    }

    /** Detaches the presenter from its view: pending results are dropped from now on. */
    public void detachVM() {
        // Nulling the view first makes any result racing with this method fail the check in
        // release.
        view = null;
        model = null;
        synchronized (callbacks) {
            // Nulling each target, not only clearing the list, stops delivery through wrappers
            // still held by running requests.
            for (TrackedCallBack<?> callBack : callbacks) callBack.target = null;
            callbacks.clear();
        }
        synchronized (calls) {
            for (Call<?> call : calls) call.cancel();
            calls.clear();
        }
    }

    /** Takes the callback out of the pending list and returns its target if the view may get it. */
    private <T> NetCallBack<T> release(TrackedCallBack<T> tracked) {
        synchronized (callbacks) {
            // Removed before the checks, so a wrapper leaves the list whether or not it delivers.
            callbacks.remove(tracked);
        }
        NetCallBack<T> target = tracked.target;
        // Read once into a local, so the null and isActive checks test the same view even if
        // detachVM runs meanwhile.
        V current = view;
        if (target == null || current == null || !current.isActive()) return null;
        return target;
    }

    private final class TrackedCallBack<T> extends NetCallBack<T> {
        /**
         * volatile, so a null written by detachVM on one thread is seen by a result arriving on
         * another.
         */
        volatile NetCallBack<T> target;

        TrackedCallBack(NetCallBack<T> target) {
            this.target = target;
        }

        @Override
        public void success(T t) {
            NetCallBack<T> callBack = release(this);
            if (callBack != null) callBack.success(t);
        }

        @Override
        public void onfail(String message, int code, Throwable e) {
            NetCallBack<T> callBack = release(this);
            if (callBack != null) callBack.onfail(message, code, e);
        }
    }
}
