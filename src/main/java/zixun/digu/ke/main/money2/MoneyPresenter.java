/*
 * Loads earning-page data and share and reward results through a MakeMoneyModel and hands each
 * outcome to the attached MoneyView. Each public load or claim method reads the model, makes no
 * request when it is null, and otherwise passes a callback wrapped by addCallback. On success the
 * callback casts the payload to JsonObject, pulls out a bean or string fields and calls a view
 * display method. On failure it forwards only the message to a matching error method. The view is
 * looked up through viewOf when the response arrives, so a view detached in the meantime receives
 * nothing.
 */
package zixun.digu.ke.main.money2;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.ad2.ShareInfo;

public final class MoneyPresenter extends BasePresenter {
    /**
     * Stored and returned for callers only; none of the request methods below read it.
     */
    private boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public BaseModel createModel() {
        // Goes through the protected newModel so a subclass can supply a different MakeMoneyModel,
        // while the later casts of getModel() to MakeMoneyModel still hold.
        return (BaseModel) newModel();
    }

    protected MakeMoneyModel newModel() {
        return new MakeMoneyModel();
    }

    public MoneyPresenter(MoneyView view) {
        super(view);
    }

    // Returns the view attached to the presenter, or null when detached.
    public static final MoneyView viewOf(MoneyPresenter presenter) {
        return (MoneyView) presenter.getView();
    }


    public final void loadMoneyData(Activity activity) {
        MakeMoneyModel model = (MakeMoneyModel) getModel();
        // With no model no request is sent, so neither the success nor the error view method is
        // ever called.
        if (model != null) {
            model.requestMakeMoney(activity, addCallback(new NetCallBack() {
                @Override
                public void success(Object o) {
                    // The payload must be a JsonObject; any other type throws ClassCastException
                    // here before the view is touched.
                    parseMoneyInfo((JsonObject) o);
                }

                @Override
                public void onfail(String message, int code, Throwable e) {
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        // Only the message reaches the view; the numeric code and the throwable
                        // are dropped.
                        view.loadDataFail(message);
                    }
                }

                public void parseMoneyInfo(JsonObject jsonElement) {
                    String string = jsonElement.toString();
                    // The whole object is turned back into a string and parsed as a Money2Bean.
                    Money2Bean bean = GsonUtil.GsonToBean(string, Money2Bean.class);
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        view.loadDataSuccess(bean);
                    }
                }
            }));
        }
    }


    public final void loadShareInfo(Activity activity, final int shareTypeServer, final boolean add) {
        MakeMoneyModel model = (MakeMoneyModel) getModel();
        if (model != null) {
            model.requestShareConfig(activity, shareTypeServer, addCallback(new NetCallBack() {
                @Override
                public void success(Object o) {
                    parseShareInfo((JsonObject) o);
                }

                @Override
                public void onfail(String message, int code, Throwable e) {
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        view.showShareError(message);
                    }
                }

                public void parseShareInfo(JsonObject jsonElement) {
                    String string = jsonElement.toString();
                    ShareInfo bean = GsonUtil.GsonToBean(string, ShareInfo.class);
                    // The type is always overwritten with the requested one, whatever the response
                    // held.
                    bean.setShareType(shareTypeServer);
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        // When add is true the view gets 5 instead of the requested type: for
                        // example shareTypeServer 2 with add true calls
                        // showShareInfoWithType(bean, 5), while the bean itself still carries
                        // share type 2.
                        view.showShareInfoWithType(bean, add ? 5 : shareTypeServer);
                    }
                }
            }));
        }
    }


    public final void loadShareDetail(Activity activity, final int shareTypeServer) {
        MakeMoneyModel model = (MakeMoneyModel) getModel();
        if (model != null) {
            // Sends the same share-config request as loadShareInfo, but the result goes to
            // showShareInfo with no type substitution and failures go to showShareDetailError.
            model.requestShareConfig(activity, shareTypeServer, addCallback(new NetCallBack() {
                @Override
                public void success(Object o) {
                    parseShareDetail((JsonObject) o);
                }

                @Override
                public void onfail(String message, int code, Throwable e) {
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        view.showShareDetailError(message);
                    }
                }

                public void parseShareDetail(JsonObject jsonElement) {
                    String string = jsonElement.toString();
                    ShareInfo bean = GsonUtil.GsonToBean(string, ShareInfo.class);
                    bean.setShareType(shareTypeServer);
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        view.showShareInfo(bean);
                    }
                }
            }));
        }
    }


    public final void claimGoldReward(Activity activity, final int shareTypeServer) {
        MakeMoneyModel model = (MakeMoneyModel) getModel();
        if (model != null) {
            model.requestShare(activity, shareTypeServer, addCallback(new NetCallBack() {
                @Override
                public void success(Object o) {
                    parseGoldReward((JsonObject) o);
                }

                @Override
                public void onfail(String message, int code, Throwable e) {
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        view.showGoldError(message);
                    }
                }

                public void parseGoldReward(JsonObject jsonElement) {
                    // JsonObject.get returns null for a missing key, so a response without "gold"
                    // fails here with a NullPointerException.
                    String reward = jsonElement.get("gold").getAsString();
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        // The flag is true only for type 5, the same value loadShareInfo passes to
                        // the view when add is set.
                        view.showGoldReward(reward, shareTypeServer == 5);
                    }
                }
            }));
        }
    }


    public final void claimShareReward(Activity activity) {
        MakeMoneyModel model = (MakeMoneyModel) getModel();
        if (model != null) {
            model.receiveReward(activity, addCallback(new NetCallBack() {
                @Override
                public void success(Object o) {
                    parseShareReward((JsonObject) o);
                }

                @Override
                public void onfail(String message, int code, Throwable e) {
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        view.showRewardError(message);
                    }
                }

                public void parseShareReward(JsonObject jsonElement) {
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        // These fields are read only after the view check, so a detached view
                        // means the response is never parsed.
                        String reward = jsonElement.get("reward").getAsString();
                        String status = jsonElement.get("shareStatus").getAsString();
                        view.showRewardStatus(reward,status);
                    }
                }
            }));
        }
    }


    public final void loadAdReward(Activity activity, final String adId, int code, final String channelName) {
        MakeMoneyModel model = (MakeMoneyModel) getModel();
        if (model != null) {
            // The code argument goes to the model; inside the callback, onfail's own code
            // parameter hides it.
            model.reportAdReward(activity, adId, code, channelName, addCallback(new NetCallBack() {
                @Override
                public void success(Object o) {
                    parseAdReward((JsonObject) o);
                }

                @Override
                public void onfail(String message, int code, Throwable e) {
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        view.showAdError(message);
                    }
                }

                public void parseAdReward(JsonObject jsonElement) {
                    MoneyView view = viewOf(MoneyPresenter.this);
                    if (view != null) {
                        // Passes "gold" as a string; unlike claimGoldReward, no share flag goes
                        // with it.
                        view.showAdGold(jsonElement.get("gold").getAsString());
                    }
                }
            }));

        }
    }

}
