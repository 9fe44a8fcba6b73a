/*
 * Connects the withdraw screen to WithdrawModel. requestConfig and submitWithdraw each fetch the
 * model, send a request and, in an anonymous NetCallBack, turn the JSON reply into a call on
 * WithdrawView. A config reply becomes a MeWithDrawalsBean for loadDataSuccess, and an exchange
 * reply yields the returned money for onExchangeSuccess. A failure passes its error message to
 * loadDataFail or onExchangeFail. Every view call is skipped once the presenter no longer has a
 * view.
 */
package zixun.digu.ke.main.withdraw;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import kotlin.jvm.internal.Intrinsics;

import zixun.digu.ke.main.personal.withdrawals.MeWithDrawalsBean;

public final class WithdrawPresenter extends BasePresenter {
    public WithdrawPresenter(WithdrawView view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }

    /**
     * Static accessor the anonymous callbacks use to read the current view; it may return null,
     * and every caller checks for that.
     */
    public static final WithdrawView getWithdrawView(WithdrawPresenter presenter) {
        return (WithdrawView) presenter.getView();
    }

    @Override
    public BaseModel createModel() {
        return createWithdrawModel();
    }

    /**
     * createModel delegates here, so a subclass can override this to supply its own WithdrawModel.
     */
    protected WithdrawModel createWithdrawModel() {
        return new WithdrawModel();
    }

    public final void requestConfig(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        WithdrawModel model = (WithdrawModel) getModel();
        // With no model, the request is silently skipped and no view method is called.
        if (model != null) {
            model.requestExchangeConfig(activity, new NetCallBack() {
                public void success(Object any) {
                    JsonObject jsonElement = (JsonObject) any;
                    handleResponse(jsonElement);
                }

                public void handleResponse(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    GsonUtil.getInstance();
                    String text = jsonElement.toString();
                    Intrinsics.checkExpressionValueIsNotNull((Object) text, "jsonElement.toString()");
                    // The JsonObject is written back to text and then parsed again by GsonUtil
                    // into MeWithDrawalsBean, the type WithdrawView's BaseView is bound to.
                    MeWithDrawalsBean data = (MeWithDrawalsBean) GsonUtil.GsonToBean(text, MeWithDrawalsBean.class);
                    WithdrawView withdrawView = getWithdrawView(WithdrawPresenter.this);
                    if (withdrawView != null) {
                        withdrawView.loadDataSuccess(data);
                    }
                }

                public void onfail(String errMsg, int errCode, Throwable e) {
                    // This check throws if a failure is reported with a null Throwable, before the
                    // view is told.
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    WithdrawView withdrawView = getWithdrawView(WithdrawPresenter.this);
                    if (withdrawView != null) {
                        withdrawView.loadDataFail(errMsg);
                    }
                }
            });
        }
    }

    public final void submitWithdraw(Activity activity, String account, String realName, int type, String money) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(account, "account");
        Intrinsics.checkParameterIsNotNull(realName, "realName");
        Intrinsics.checkParameterIsNotNull(money, "money");
        WithdrawModel model = (WithdrawModel) getModel();
        if (model != null) {
            model.requestExchange(activity, account, realName, type, money, new NetCallBack() {
                public void success(Object any) {
                    JsonObject jsonElement = (JsonObject) any;
                    handleResponse(jsonElement);
                }

                public void handleResponse(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    WithdrawView withdrawView = getWithdrawView(WithdrawPresenter.this);
                    if (withdrawView != null) {
                        // JsonElement.toString gives JSON text: a numeric money of 10 arrives as
                        // 10, but a string money arrives with its surrounding quote marks
                        // included.
                        String text = jsonElement.get("money").toString();
                        Intrinsics.checkExpressionValueIsNotNull((Object) text, "jsonElement[\"money\"].toString()");
                        // type is the argument captured from submitWithdraw, echoed back to the
                        // view alongside the amount.
                        withdrawView.onExchangeSuccess(type, text);
                    }
                }

                public void onfail(String errMsg, int errCode, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    WithdrawView withdrawView = getWithdrawView(WithdrawPresenter.this);
                    if (withdrawView != null) {
                        withdrawView.onExchangeFail(errMsg);
                    }
                }
            });
        }
    }
}
