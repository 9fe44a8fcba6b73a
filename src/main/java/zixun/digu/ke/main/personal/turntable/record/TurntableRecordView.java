/*
 * Screen contract for showing a TurntableRecord or an error message string.
 */
package zixun.digu.ke.main.personal.turntable.record;

import com.quadario.common.mvpBase.BaseView;

public interface TurntableRecordView extends BaseView<Object> {

    void showRecords(TurntableRecord record);

    void showError(String error1);

}
