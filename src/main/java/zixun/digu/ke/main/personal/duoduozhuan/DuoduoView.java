/*
 * Callbacks that DuoduoPresenter invokes: parsed task data on success, error text on failure.
 */
package zixun.digu.ke.main.personal.duoduozhuan;

import com.quadario.common.mvpBase.BaseView;

public interface DuoduoView extends BaseView<Object> {
    void showErrorMessage(String message);

    void showTaskData(DuoduoZhuanBean data);

}
