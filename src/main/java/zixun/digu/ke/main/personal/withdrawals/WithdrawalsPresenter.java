/*
 * Connects the withdrawal screen to its model. loadConfig fetches the exchange config, parses the
 * JSON into MeWithDrawalsBean and hands it to the view. submitExchange posts the exchange and
 * passes the returned balance to the view. Both methods do nothing when no model exists. Every
 * callback checks that the view is still attached, because responses can arrive after the screen
 * has gone. Failures from either call go to the same loadDataFail.
 */
package zixun.digu.ke.main.personal.withdrawals;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

class WithdrawalsPresenter extends BasePresenter {
    public WithdrawalsPresenter(WithdrawalsView activity_mewithdrawals) {
        super(activity_mewithdrawals);
    }

    /**
     * Only starts the request; the result arrives later on the callback.
     */
    void loadConfig(Activity mActivity) {
        if (getModel() != null) {
            ((WithdrawalsModel)getModel())
                    .getExchangeConfig(
                            mActivity,
                            addCallback(new NetCallBack<JsonObject>() {
                                @Override
                                public void success( @NonNull JsonObject response) {
                                    showConfigData(response);
                                }

                                public void showConfigData(@NonNull JsonObject result) {
                                    if (getView() != null) {
                                        ((WithdrawalsView) getView()).loadDataSuccess(GsonUtil.GsonToBean(result.toString(), MeWithDrawalsBean.class));
                                    }
                                }

                                @Override
                                public void onfail(String message, int code, @NonNull Throwable throwable) {
                                    if (getView() != null) {
                                        ((WithdrawalsView) getView()).loadDataFail(message);
                                    }
                                }
                            }));
        }
    }

     void submitExchange(Activity mActivity, String accCount, String realName, int selectedTab, String loSend) {
        if (getModel() != null) {
            ((WithdrawalsModel)getModel())
                    .exchangeMoney(
                            mActivity,
                            accCount,
                            realName,
                            selectedTab,
                            loSend,
                            addCallback(new NetCallBack<JsonObject>() {
                                @Override
                                public void success( @NonNull JsonObject response) {
                                    onWithdrawSuccess(response);
                                }

                                public void onWithdrawSuccess(@NonNull JsonObject result) {
                                    if (getView() != null) {
                                        // A missing or JSON-null "money" gives "", a primitive
                                        // gives its text (12.5 becomes "12.5"), and an object or
                                        // array gives its JSON text.
                                        JsonElement money = result.get("money");
                                        ((WithdrawalsView) getView()).onWithdrawSuccess(selectedTab,
                                                money == null || money.isJsonNull() ? "" : money.isJsonPrimitive() ? money.getAsString() : money.toString());
                                    }
                                }

                                @Override
                                public void onfail(String message, int code, @NonNull Throwable throwable) {
                                    if (getView() != null) {
                                        ((WithdrawalsView) getView()).loadDataFail(message);
                                    }
                                }
                            }));
        }
    }

    @Override
    protected BaseModel createModel() {
        return newModel();
    }
    /**
     * Separate factory so a subclass can supply its own model.
     */
    protected WithdrawalsModel newModel() {
        return new WithdrawalsModel();
    }
}
