/*
 * Presenter that loads the task configuration and passes it to a DuoduoView. createModel supplies
 * a DuoduoConfigModel, and loadConfig asks that model for the configuration. On success the
 * callback parses the JSON into a DuoduoZhuanBean and calls showTaskData; on failure it passes the
 * error text to showErrorMessage. Both paths fetch the view again when the reply arrives and skip
 * it if it is null.
 */
package zixun.digu.ke.main.personal.duoduozhuan;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;

/**
 * 功能：拼多多获得配置信息接口prsenter
 */
public final class DuoduoPresenter extends BasePresenter {
    public DuoduoPresenter(DuoduoView view) {
        super(view);
    }
    /**
     * Static helper that casts the base view to DuoduoView; the result can be null, so every
     * caller checks it.
     */
    public static final DuoduoView viewOf(DuoduoPresenter presenter) {
        return (DuoduoView)presenter.getView();
    }

    @Override
    public BaseModel createModel() {
        return this.createDuoduozhuanModel();
    }

    /**
     * Protected factory that createModel delegates to, so a subclass can supply a different model.
     */
    protected DuoduoConfigModel createDuoduozhuanModel() {
        return new DuoduoConfigModel();
    }
    /*
     拼多多配置接口
     activity:activity
                   */
    public final void loadConfig(final Context activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        // If getModel returns null, the request is dropped silently and neither view method is
        // called.
        DuoduoConfigModel model = (DuoduoConfigModel)this.getModel();
        if( model!= null) {
            // The callback is wrapped by the inherited addCallback before the model receives it.
            model.requestDdkConfig(activity, addCallback(new NetCallBack<JsonObject>(){
                @Override
                public void success(JsonObject data) {
                    LogUtil.d("多多赚：" + data.toString());
                    // The reply is turned back into a string and parsed again by GsonUtil into a
                    // DuoduoZhuanBean.
                    String jsonStr = data.toString();
                    DuoduoZhuanBean micoinGet = GsonUtil.GsonToBean(jsonStr, DuoduoZhuanBean.class);
                    DuoduoView view = DuoduoPresenter.viewOf(DuoduoPresenter.this);

                    if(null  != view ) {
                        view.showTaskData(micoinGet);
                    }

                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    DuoduoView view = DuoduoPresenter.viewOf(DuoduoPresenter.this);
                    if(view != null) {
                        view.showErrorMessage(errorRes);
                    }

                }
            }));
        }

    }
}
