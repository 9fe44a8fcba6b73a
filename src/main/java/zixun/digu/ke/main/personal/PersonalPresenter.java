/*
 * Drives the personal screen's data loads. Each load method moves onto the network executor, calls
 * the matching PersonalModel request, and when the callback fires moves back to the main-thread
 * executor to parse the JSON with GsonUtil and hand the result to PersonalView. The model comes
 * from createModel, which returns a PersonalModel, so the casts from getModel() hold. Every
 * callback first checks getView() and drops the result if it is null, and all three failure paths
 * report only through loadDataFail.
 */
package zixun.digu.ke.main.personal;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.ad2.ShareInfo;
import zixun.digu.ke.main.personal.setting.SettingBean;

public class PersonalPresenter extends BasePresenter<PersonalView, BaseModel> {


    @Override
    protected BaseModel createModel() {
        // Delegates to newModel so a subclass can supply another PersonalModel; the load methods
        // cast getModel() to PersonalModel, so it must stay one.
        return newModel();
    }

    PersonalPresenter(PersonalView userView) {
        super(userView);
    }

    void loadData(Activity activity) {
        getAppExecutors().networkIO().execute(() -> {
            ((PersonalModel) getModel()).fetchSmallChange(activity,addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(@NonNull JsonObject jsonObject) {
                    // Parsing and view calls run on the main-thread executor rather than on
                    // whatever thread delivers the callback.
                    getAppExecutors().mainThread().execute(()->{
                        if (getView() == null)
                            return;
                        UserInfo userInfo = GsonUtil.GsonToBean(jsonObject.toString(), UserInfo.class);
                        getView().loadDataSuccess(userInfo);
                    });
                }

                @Override
                public void onfail(String errorInfo, int code, @NonNull Throwable e) {
                    getAppExecutors().mainThread().execute(()->{
                        if (getView() == null)
                            return;
                        // The error code and Throwable are dropped and the view gets only
                        // errorInfo; all three loads use this same loadDataFail, so the view
                        // cannot tell which request failed.
                        getView().loadDataFail(errorInfo);
                    });
                }


            }));
        });
    }

    void loadSettingInfo(Activity activity){
        // With no model, no work is queued and the view hears nothing, neither success nor
        // failure.
        if (getModel() == null)
            return;
        getAppExecutors().networkIO().execute(()->{
            ((PersonalModel) getModel()).fetchClientVersion(activity,addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(@NonNull JsonObject jsonObject) {
                    getAppExecutors().mainThread().execute(() -> {
                        if (getView() == null)
                            return;
                        getView().showSettingInfo(GsonUtil.GsonToBean(jsonObject.toString(),SettingBean.class));
                    });
                }

                @Override
                public void onfail(String errorInfo, int code, @NonNull Throwable e) {
                    getAppExecutors().mainThread().execute(() -> {
                        if (getView() == null)
                            return;
                        getView().loadDataFail(errorInfo);
                    });
                }

            }));
        });

    }

    void loadShareConfig(Activity activity, int shareType) {
        if (getModel() == null)
            return;
        getAppExecutors().networkIO().execute(()->{
            ((PersonalModel) getModel()).fetchShareConfig(activity,shareType,addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(@NonNull JsonObject jsonObject) {
                    getAppExecutors().mainThread().execute(() -> {
                        if (getView() == null)
                            return;
                        ShareInfo shareInfo = GsonUtil.GsonToBean(jsonObject.toString(), ShareInfo.class);
                        // Stamps the requested shareType, captured from the method argument, onto
                        // the parsed ShareInfo so the view learns which share type this config
                        // answers.
                        shareInfo.setShareType(shareType);
                        getView().showShareConfig(shareInfo);
                    });
                }

                @Override
                public void onfail(String errorInfo, int code, @NonNull Throwable e) {
                    getAppExecutors().mainThread().execute(() -> {
                        if (getView() == null)
                            return;
                        getView().loadDataFail(errorInfo);
                    });
                }

            }));
        });
    }

    protected PersonalModel newModel() {
        return new PersonalModel();
    }

}
