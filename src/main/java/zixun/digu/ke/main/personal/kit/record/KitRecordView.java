/*
 * Callbacks the presenter uses to deliver a page of records or an error message to the screen.
 */
package zixun.digu.ke.main.personal.kit.record;

import com.quadario.common.mvpBase.BaseView;

public interface KitRecordView extends BaseView<Object> {
    void showRecords(RecordList any);

    void showError(String err);

}
