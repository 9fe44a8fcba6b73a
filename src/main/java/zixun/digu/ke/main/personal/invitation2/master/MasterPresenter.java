/*
 * Links MasterView to MasterModel. loadMaster sends the request. On success the callback logs the
 * JSON, parses it into a MasterBean and passes it to showMasterInfo; on failure it passes the
 * message to loadDataFail. The view is fetched from the base presenter only when the response
 * arrives, and a null view drops the result. createModel must yield a MasterModel, since
 * loadMaster casts getModel() to it.
 */
package zixun.digu.ke.main.personal.invitation2.master;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;

/**
 * Description: 我的师徒
 */
public final class MasterPresenter extends BasePresenter {

    public MasterPresenter(MasterView masterView) {

        super(masterView);

    }

    /**
     * Static accessor the anonymous callback uses to reach the view. It casts getView() to
     * MasterView.
     */
    public static final MasterView getMasterView(MasterPresenter presenter) {
        return (MasterView) presenter.getView();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * loadMaster's cast of getModel() relies on this returning a MasterModel.
     */
    protected MasterModel newModel() {

        return new MasterModel();

    }

    public final void loadMaster(Context context) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        MasterModel mMaster = (MasterModel) getModel();
        // With no model, no request is sent and the view never receives either callback.
        if (mMaster != null) {

            mMaster.loadMasterInfo(context, addCallback(new NetCallBack() {
                @Override
                public void success(Object data) {

                    // The raw NetCallBack hands over an Object. The cast assumes MasterModel's
                    // JsonObject callback type.
                    handleSuccess((JsonObject) data);

                }

                public void handleSuccess(JsonObject jsonElement) {

                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    // Logs the full response text before it is parsed.
                    LogUtil.d("我的师傅：" + jsonElement.toString());
                    MasterView masterView = getMasterView(MasterPresenter.this);
                    if (masterView != null) {
                        masterView.showMasterInfo(GsonUtil.GsonToBean(jsonElement.toString(), MasterBean.class));
                    }

                }

                @Override
                public void onfail(String str, int code, Throwable throwable) {

                    // Throws if throwable is null before the view is touched. str is passed on
                    // unchecked, so it may be null.
                    Intrinsics.checkParameterIsNotNull(throwable, "e");
                    MasterView masterView = getMasterView(MasterPresenter.this);
                    if (masterView != null) {

                        masterView.loadDataFail(str);

                    }

                }
            }));

        }

    }

}
