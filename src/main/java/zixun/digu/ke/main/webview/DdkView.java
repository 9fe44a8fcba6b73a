/*
 * Callbacks through which the ddk request reports gold earned or an error.
 */
package zixun.digu.ke.main.webview;

import com.quadario.common.mvpBase.BaseView;

public interface DdkView extends BaseView {

    void onGoldReceived(int gold);

    void onError(String msg, int resCode);
}
