/*
 * Fetches pages of the apprentice ranking through ApprenticeModel and hands the result to an
 * ApprenticeView. loadApprentices gets the model and, when one exists, passes it a NetCallBack
 * wrapped by addCallback. On success the JsonObject is turned into a string and parsed into
 * ApprenticeRanking; on failure only the message is forwarded. Both paths skip the view when
 * viewOf returns null.
 */
package zixun.digu.ke.main.personal.invitation2.a;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.main.personal.invitation.rankingList.ApprenticeRanking;

public final class ApprenticePresenter extends BasePresenter {

public ApprenticePresenter(ApprenticeView apprenticeView) {
        super(apprenticeView);
        Intrinsics.checkParameterIsNotNull(apprenticeView, "iView");
}

public static final ApprenticeView viewOf(ApprenticePresenter presenter) {
        return (ApprenticeView) presenter.getView();
}

/**
 * Delegates to createApprenticeModel, so getModel yields the ApprenticeModel that loadApprentices
 * casts to.
 */
public BaseModel createModel() {
        return createApprenticeModel();
}

protected ApprenticeModel createApprenticeModel() {
        return new ApprenticeModel();
}

/**
 * page is the page number sent to the model. Nothing happens when no model exists.
 */
public final void loadApprentices(Context context, int page) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        BaseModel baseModel = getModel();
        if (baseModel != null) {
        ((ApprenticeModel) baseModel).fetchRanking(context, page, addCallback(new NetCallBack<JsonObject>() {
public void success(JsonObject jsonObject) {
        handleSuccess(jsonObject);
}
public void handleSuccess(JsonObject jsonElement) {
        Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
        ApprenticeView view = viewOf(ApprenticePresenter.this);
        if (view != null) {
        String json = jsonElement.toString();
        Intrinsics.checkExpressionValueIsNotNull((Object) json, "jsonElement.toString()");
        view.loadDataSuccess(GsonUtil.GsonToBean(json, ApprenticeRanking.class));
        }
        }

public void onfail(String message,int code,Throwable e) {
        ApprenticeView view = viewOf(ApprenticePresenter.this);
        if (view != null) {
        view.loadDataFail(message);
        }
        }
        }));
        }
}
}
