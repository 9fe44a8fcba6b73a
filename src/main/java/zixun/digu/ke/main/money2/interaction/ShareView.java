/*
 * Display contract for a share screen that shows an InteractionRedBean through BaseView, along
 * with codes, messages, share data, per-platform results and errors.
 */
package zixun.digu.ke.main.money2.interaction;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.ad2.ShareInfo;

public interface ShareView extends BaseView<InteractionRedBean> {
    
    void showCode(int code);

    void showMessage(String message);

    void showShareData(ShareInfo shareInfo);

    void showPlatformResult(InteractionRedBean.DoToucai doToucai, int index);

    void showError(String message);


}
