/*
 * Callbacks the presenter uses to deliver a loaded page or an error message.
 */
package zixun.digu.ke.main.personal.withBask;

import com.quadario.common.mvpBase.BaseView;

public interface WithdrawBaskView extends BaseView<Object> {
    public void showBasks(WithBaskBean list);

    public void showError(String errorRes);
}
