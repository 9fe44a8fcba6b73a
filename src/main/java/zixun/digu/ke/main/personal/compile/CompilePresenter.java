/*
 * Drives the profile-editing screen by issuing three requests through a CompileModel and routing
 * each reply to a ProfileView method. Loading parses the whole reply into a MeInfo for
 * showUserInfo. Saving echoes the caller's flag to onSaveSuccess. The upload-token call turns the
 * reply's ja array into UpTokenBean items for showPhotos. Load and save results reach the view
 * only while it reports isActive, whereas the upload callbacks check only that a view exists. Each
 * callback passes through the inherited addCallback before it reaches the model.
 */
package zixun.digu.ke.main.personal.compile;

import android.app.Activity;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.SPUtil;

import java.util.List;

import zixun.digu.ke.main.personal.withBask.baskIssue.UpTokenBean;

/**
 * 资料编辑的presenter
 */
public final class CompilePresenter extends BasePresenter<ProfileView, BaseModel> {

    public CompilePresenter(ProfileView view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * createModel goes through this method, so getModel() holds a CompileModel and the casts in
     * the request methods succeed. An override must still return a CompileModel.
     */
    protected CompileModel newModel() {
        return new CompileModel();
    }

    public final void loadUserDetail(CompileActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        CompileModel model = (CompileModel) getModel();
        // With no model attached the call does nothing, and the view gets no callback at all.
        if (model != null) {
            model.getUserDetail(activity, addCallback(new NetCallBack<JsonObject>() {

                @Override
                public void success(JsonObject object) {
                    handleUserDetail(object);
                }

                public void handleUserDetail(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    if (getView() != null && getView().isActive()) {
                        LogUtil.d("头条数据2：" + jsonElement);
                        String json = jsonElement.toString();
                        Intrinsics.checkExpressionValueIsNotNull((Object) json, "jsonElement.toString()");
                        // The whole reply is parsed as one MeInfo, so the profile fields must sit
                        // at the top level of the response object.
                        MeInfo info = GsonUtil.GsonToBean(json, MeInfo.class);
                        if (getView() != null) {
                            getView().showUserInfo(info);
                        }
                    }
                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(errorRes, "errorRes");
                    // Kotlin's parameter checks throw on null, so a failure reported with a null
                    // Throwable ends in an exception instead of reaching showError.
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    if (getView() != null && getView().isActive()) {
                        LogUtil.d("头条数据：");
                        if (getView() != null) {
                            getView().showError(errorRes);
                        }
                    }
                }
            }));
        }
    }

    /**
     * flag is not sent to the server. The callback captures it and returns it unchanged through
     * onSaveSuccess, so a caller can match the result to the request that started it.
     */
    public final void saveUserDetail(CompileActivity activity, final int flag, String headimg, String nick, Integer gender, String birthday, String location, String hobby) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        CompileModel model = (CompileModel) getModel();
        if (model != null) {
            model.saveUserDetail(activity, headimg, nick, gender, birthday, location, hobby, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(JsonObject object) {
                    handleSaveResult(object);
                }

                public void handleSaveResult(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    if (getView() != null && getView().isActive()) {
                        if (getView() != null) {
                            getView().onSaveSuccess(flag);
                        }
                    }
                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(errorRes, "errorRes");
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    if (getView() != null && getView().isActive()) {
                        if (getView() != null) {
                            getView().showError(errorRes);
                        }
                    }
                }
            }));
        }
    }

    public final void uploadPhotos(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The stored userid_type defaults to 0. With 0, or with no model, no token is requested
        // and the view hears nothing.
        int status = SPUtil.getInstance(activity).getInt("userid_type", 0);
        if (getModel() == null || 0 == status) {
            return;
        }

        CompileModel model = (CompileModel) getModel();
        if (model == null) {
            Intrinsics.throwNpe();
        }
        model.getUptoken(activity, addCallback(new NetCallBack<JsonObject>() {
            @Override
            public void success(JsonObject object) {
                handleUploadResult(object);
            }

            public void handleUploadResult(JsonObject jsonElement) {
                Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                // getAsJsonArray returns null when the reply has no ja member; json then stays
                // null and the error branch below is taken.
                JsonArray jsonArray = jsonElement.getAsJsonArray("ja");
                String json = null;
                if (jsonArray != null) {
                    json = jsonArray.toString();
                }
                //返回的token值为null,认为是获取token值失败
                if (TextUtils.isEmpty(json)) {
                    if (getView() != null) {
                        getView().showUploadError("上传图片失败，请重试");
                    }
                } else {
                    if (json == null)
                        Intrinsics.throwNpe();
                    // An empty array still reaches this branch because its text is "[]", so
                    // showPhotos may receive an empty list.
                    List<UpTokenBean> beans = GsonUtil.jsonToList(json, UpTokenBean.class);
                    if (getView() != null) {
                        getView().showPhotos(beans);
                    }
                }
            }

            @Override
            public void onfail(String errorRes, int code, Throwable e) {
                Intrinsics.checkParameterIsNotNull(errorRes, "errorRes");
                Intrinsics.checkParameterIsNotNull(e, "e");
                // Unlike the load and save callbacks, upload errors are shown without checking
                // isActive.
                if (getView() != null) {
                    if (getView() != null) {
                        getView().showUploadError(errorRes);
                    }
                }
            }
        }));
    }


}
