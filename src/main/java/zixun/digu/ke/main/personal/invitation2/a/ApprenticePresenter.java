package zixun.digu.ke.main.personal.invitation2.a;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.main.personal.invitation.rankingList.ApprenticeRanking;

/**
 * Presenter that loads apprentice ranking pages into an ApprenticeView.
 */
public final class ApprenticePresenter extends BasePresenter {

public ApprenticePresenter(ApprenticeView apprenticeView) {
        super(apprenticeView);
        Intrinsics.checkParameterIsNotNull(apprenticeView, "iView");
}

public static final ApprenticeView viewOf(ApprenticePresenter presenter) {
        return (ApprenticeView) presenter.getView();
}

public BaseModel createModel() {
        return createApprenticeModel();
}

protected ApprenticeModel createApprenticeModel() {
        return new ApprenticeModel();
}

/**
 * i is the page number sent to the model. Nothing happens when no model exists.
 */
public final void loadApprentices(Context context, int i) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        BaseModel baseModel = getModel();
        if (baseModel != null) {
        ((ApprenticeModel) baseModel).fetchRanking(context, i, addCallback(new NetCallBack<JsonObject>() {
public void success(JsonObject jsonObject) {
        handleSuccess(jsonObject);
}
public void handleSuccess(JsonObject jsonElement) {
        Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
        ApprenticeView view2 = viewOf(ApprenticePresenter.this);
        if (view2 != null) {
        String jsonElement2 = jsonElement.toString();
        Intrinsics.checkExpressionValueIsNotNull((Object) jsonElement2, "jsonElement.toString()");
        // The response is parsed into ApprenticeRanking only while a view is attached.
        view2.loadDataSuccess(GsonUtil.GsonToBean(jsonElement2, ApprenticeRanking.class));
        }
        }

public void onfail(String message,int code,Throwable e) {
        ApprenticeView view2 = viewOf(ApprenticePresenter.this);
        if (view2 != null) {
        // Failures pass the server message on to the view.
        view2.loadDataFail(message);
        }
        }
        }));
        }
}
}
