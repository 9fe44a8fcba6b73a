/*
 * Creates its presenter through the subclass's newPresenter and detaches it when the fragment is
 * destroyed; it also adds helpers for failure toasts and for login checks that open Login2Activity
 * when needed.
 */
package zixun.digu.ke.base;

import android.content.Intent;

import com.quadario.common.mvpBase.BaseFragment;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ToastUtil;

import zixun.digu.ke.main.login2.Login2Activity;

public abstract class PresenterFragment<P extends BasePresenter> extends BaseFragment<P> {

    @Override
    protected P createPresenter() {
        return newPresenter();
    }

    protected abstract P newPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Detaches before the base class tears down; a presenter that was never created is
        // skipped.
        if (mPresenter != null) mPresenter.detachVM();
        super.onDestroy();
    }

    public void loadDataFail(String msg) {
        ToastUtil.showLong(getActivity(), msg);
    }

    public void onRetry() {

    }

    /**
     * 检查登录，未登录时跳转到登录页
     *
     * @return true: 登录状态；false:未登录状态
     */
    public boolean checkLoginOrRedirect() {
        if (!isLoggedIn()) {
            startActivity(new Intent(getActivity(), Login2Activity.class));
            return false;
        }
        return true;
    }

    public boolean isLoggedIn() {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) return false;
        // Logged in means a stored userid_type other than 0; a missing value reads as 0, which
        // counts as logged out.
        return SPUtil.getInstance(getActivity()).getInt("userid_type", 0) != 0;
    }
}
