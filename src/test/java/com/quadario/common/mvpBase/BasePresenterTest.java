/*
 * Drives a BasePresenter subclass through its callback lifecycle. The presenter wraps each
 * NetCallBack with addCallback, the test fires successes and failures by hand, and a recording
 * view collects whatever gets through. The view's active flag is switched off and on, and the
 * presenter is detached, between calls to show which deliveries are dropped.
 */
package com.quadario.common.mvpBase;

import com.quadario.common.net.NetCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A presenter's results reach its view only while the view is active and the presenter attached. */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    /**
     * Records every delivery in order, with failures prefixed by fail: so both kinds can be
     * checked in one list.
     */
    static class View implements BaseView<String> {
        boolean active = true;
        final List<String> got = new ArrayList<>();

        @Override
        public void loadDataSuccess(String s) {
            got.add(s);
        }

        @Override
        public void loadDataFail(String message) {
            got.add("fail:" + message);
        }

        @Override
        public boolean isActive() {
            return active;
        }
    }

    static class Presenter extends BasePresenter<View, BaseModel> {
        Presenter(View view) {
            super(view);
        }

        @Override
        protected BaseModel createModel() {
            return new BaseModel();
        }

        NetCallBack<String> request() {
            // The test invokes the callback that addCallback returns, so whatever the presenter
            // wraps around it decides whether getView() is reached.
            return addCallback(new NetCallBack<String>() {
                @Override
                public void success(String s) {
                    getView().loadDataSuccess(s);
                }

                @Override
                public void onfail(String message, int code, Throwable throwable) {
                    getView().loadDataFail(message);
                }
            });
        }
    }

    @Test
    public void resultsReachOnlyAnActiveAttachedView() {
        View view = new View();
        Presenter presenter = new Presenter(view);

        presenter.request().success("a");
        presenter.request().onfail("b", 1, new RuntimeException("b"));
        view.active = false;
        presenter.request().success("dropped while inactive");
        view.active = true;
        // Created before detaching so that the callback still exists when detachVM runs; its later
        // success must not reach the view.
        NetCallBack<String> pending = presenter.request();
        presenter.detachVM();
        pending.success("dropped after detach");

        // Only a and fail:b arrive: the success sent while inactive and the one sent after
        // detaching are both dropped.
        assertEquals(2, view.got.size());
        assertEquals("a", view.got.get(0));
        assertEquals("fail:b", view.got.get(1));
        assertTrue(presenter.getView() == null && presenter.getModel() == null);
    }
}
