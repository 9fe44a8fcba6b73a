/*
 * Loads one page of records through RecordModel and parses the reply into TurntableRecord for
 * showRecords, or passes the error text to showError. Unlike TurntablePresenter, it never checks
 * isActive; a non-null view is enough to get either call. A null model means no request is sent
 * and no callback fires.
 */
package zixun.digu.ke.main.personal.turntable.record;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;

public final class RecordPresenter extends BasePresenter {
    public RecordPresenter(TurntableRecordView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return (BaseModel) newModel();
    }

    protected RecordModel newModel() {
        return new RecordModel();
    }

    public final void loadRecords(Activity activity, int page) {
            // Null when no model exists; the method then returns without requesting anything.
            RecordModel model = (RecordModel) this.getModel();
        if (model != null) {
            model.fetchRecords(activity, page, (NetCallBack) this.addCallback((NetCallBack) (new NetCallBack() {
                @Override
                public void success(Object data) {
                    this.handleSuccess((JsonObject) data);
                }

                public void handleSuccess(JsonObject jsonElement) {
                    LogUtil.d("头条数据Turn：" + jsonElement);
                    String json = jsonElement.toString();
                    // Parsed from the re-serialized JSON string. Gson decides how a missing ja
                    // field appears; the activity treats null as empty.
                    TurntableRecord record = (TurntableRecord) GsonUtil.GsonToBean(json, TurntableRecord.class);
                    TurntableRecordView view = (TurntableRecordView) viewOf(RecordPresenter.this);
                    if (view != null) {
                        view.showRecords(record);
                    }

                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    LogUtil.d("头条数据：");
                    TurntableRecordView view = (TurntableRecordView) viewOf(RecordPresenter.this);
                    if (view != null) {
                        view.showError(errorRes);
                    }

                }
            })));
        }

    }

    /**
     * Casts the base view; a null view stays null, which both callbacks check.
     */
    public static final TurntableRecordView viewOf(RecordPresenter presenter) {
        return (TurntableRecordView)presenter.getView();
    }
}
