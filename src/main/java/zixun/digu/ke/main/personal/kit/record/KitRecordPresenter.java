/*
 * Links KitRecordView to KitRecordModel. loadTips asks the model for one page and registers the
 * callback through addCallback. On a reply it parses the JSON into a RecordList for showRecords,
 * or passes the error text to showError. Both paths first check that the view still exists and is
 * active, so a reply for a closed screen is dropped.
 */
package zixun.digu.ke.main.personal.kit.record;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;

public final class KitRecordPresenter extends BasePresenter {


    /**
     * Casts the base view to KitRecordView; the callbacks check the result for null before using
     * it.
     */
    public static final KitRecordView getRecordView(KitRecordPresenter presenter) {
        return (KitRecordView)presenter.getView();
    }

    @Override
    public BaseModel createModel() {
        return this.createKitRecordModel();
    }

    public final void loadTips(Activity activity,int page) {
        KitRecordModel recordModel = (KitRecordModel)this.getModel();
        // With no model the request is skipped, so the view gets neither showRecords nor showError
        // and its refresh state stays as it is.
        if(recordModel != null) {
            recordModel.requestTips(activity,page, this.addCallback((NetCallBack)(new NetCallBack() {
                @Override
                public void success(Object data) {
                    this.handleSuccess((JsonObject) data);
                }

                public void handleSuccess(JsonObject any) {
                    KitRecordView view = KitRecordPresenter.getRecordView(KitRecordPresenter.this);
                    if(view != null && view.isActive()) {
                        LogUtil.d("头条数据Turn：" + any);
                        String js = any.toString();
                        // The whole reply is turned back into text and parsed into RecordList;
                        // showRecords then reads the records from its ja list.
                        RecordList model = (RecordList)GsonUtil.GsonToBean(js, RecordList.class);
                        // The view is fetched and null-checked again before the result is
                        // delivered.
                        KitRecordView currentView = KitRecordPresenter.getRecordView(KitRecordPresenter.this);
                        if(currentView != null) {
                            currentView.showRecords(model);
                        }

                    }
                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    KitRecordView view = KitRecordPresenter.getRecordView(KitRecordPresenter.this);
                    if(view != null && view.isActive()) {
                        LogUtil.d("头条数据：");
                        KitRecordView currentView = KitRecordPresenter.getRecordView(KitRecordPresenter.this);
                        if(currentView != null) {
                            currentView.showError(errorRes);
                        }

                    }
                }
            })));
        }

    }

    protected KitRecordModel createKitRecordModel() {
        return new KitRecordModel();
    }

    public KitRecordPresenter(KitRecordView view) {
        super(view);
    }
}
