/*
 * Callbacks the presenter uses to deliver a parsed page or an error message.
 */
package zixun.digu.ke.main.home.details.readEarnings;

import com.quadario.common.mvpBase.BaseView;

public interface ReadEarningsView extends BaseView<Object> {

    void showEarnings(ReadEarningsBean bean);

    void showError(String msg);

}
