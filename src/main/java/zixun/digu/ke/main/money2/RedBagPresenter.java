/*
 * Connects RedBagModel's network calls to a ShareView. Each public method gets the model from
 * BasePresenter, starts one request with a callback wrapped by addCallback, and returns at once.
 * When the response arrives, the callback checks that the view exists and isActive, then parses
 * the JSON and passes the result to the matching ShareView method. If the view is gone or
 * inactive, both success and failure are dropped. Failures go to different view methods:
 * loadDataFail, showMessage or showError, depending on the request.
 */
package zixun.digu.ke.main.money2;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;

import zixun.digu.ke.ad2.ShareInfo;
import zixun.digu.ke.main.money2.interaction.InteractionRedActivity;
import zixun.digu.ke.main.money2.interaction.InteractionRedBean;
import zixun.digu.ke.main.money2.interaction.ShareView;

/**
 * 分享
 */

public final class RedBagPresenter extends BasePresenter {
    public RedBagPresenter(ShareView view) {
        super(view);
    }

    /**
     * The constructor only takes a ShareView, and this cast restores that type from
     * BasePresenter's getView.
     */
    private static ShareView viewOf(RedBagPresenter presenter) {
        return (ShareView) presenter.getView();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Subclasses may override this, but the public methods cast getModel to RedBagModel, so the
     * result must stay a RedBagModel.
     */
    protected RedBagModel newModel() {
        return new RedBagModel();
    }

    //请求偷菜数据
     public final void loadRedBagInfo(InteractionRedActivity activity) {

        // When getModel returns null, the request is skipped silently and the view is not told.
        RedBagModel model = (RedBagModel) getModel();
        if (model != null) {
            model.requestToucai(activity, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(JsonObject result) {
                    handleResult(result);
                }

                public void handleResult(JsonObject jsonElement) {
                    LogUtil.d("显示：" + jsonElement);
                    // The view is checked before parsing, so nothing is parsed once the screen is
                    // inactive.
                    if (viewOf(RedBagPresenter.this)!= null && viewOf(RedBagPresenter.this).isActive()) {
                        // The whole response object is mapped onto InteractionRedBean.
                        InteractionRedBean bean = GsonUtil.GsonToBean(jsonElement.toString(), InteractionRedBean.class);
                        ShareView view = viewOf(RedBagPresenter.this);
                        if (view != null) {
                            view.loadDataSuccess(bean);
                        }
                    }
                }

                @Override
                public void onfail(String string, int code, Throwable e) {
                    if (viewOf(RedBagPresenter.this)!= null && viewOf(RedBagPresenter.this).isActive()) {
                        ShareView view = viewOf(RedBagPresenter.this);
                        if (view != null) {
                            view.loadDataFail(string);
                        }
                    }
                }
            }));
        }
    }


    /**
     * 执行偷菜
     */
     public final void doToucai(InteractionRedActivity activity, String cuserid,final int type) {

        RedBagModel model = (RedBagModel) getModel();
        if (model != null) {
            model.doToucai(activity,cuserid, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(JsonObject result) {
                    handleResult(result);
                }

                public void handleResult(JsonObject jsonElement) {
                    LogUtil.d("doToucai："+jsonElement);
                    if (viewOf(RedBagPresenter.this)!= null && viewOf(RedBagPresenter.this).isActive()) {
                        // type is not sent to the server; the final parameter carries it to
                        // showPlatformResult so the view knows which action the result belongs to.
                        InteractionRedBean.DoToucai bean1 = (InteractionRedBean.DoToucai) GsonUtil.GsonToBean(jsonElement.toString(), InteractionRedBean.DoToucai.class);
                        ShareView view = viewOf(RedBagPresenter.this);
                        if (view != null) {
                            view.showPlatformResult(bean1,type);
                        }
                    }
                }

                @Override
                public void onfail(String string, int code, Throwable e) {
                    if (viewOf(RedBagPresenter.this)!= null && viewOf(RedBagPresenter.this).isActive()) {
                        ShareView view = viewOf(RedBagPresenter.this);
                        if (view != null) {
                            view.loadDataFail(string);
                        }
                    }
                }
            }));
        }
    }


    //获取分享配置
     public final void loadShareConfig(Activity activity, final int shareType, final int myType) {

        RedBagModel model = (RedBagModel) getModel();
        if (model != null) {
            model.requestShareConfig(activity, shareType, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(JsonObject result) {
                    handleResult(result);
                }

                public void handleResult(JsonObject jsonElement) {

                    if (viewOf(RedBagPresenter.this)!= null && viewOf(RedBagPresenter.this).isActive()) {
                        ShareInfo shareInfo = (ShareInfo) GsonUtil.GsonToBean(jsonElement.toString(), ShareInfo.class);
                        // The caller's shareType and myType are set on the parsed ShareInfo after
                        // parsing, so these values come from the call, not from the response.
                        shareInfo.setShareType(shareType);
                        shareInfo.setMyType(myType);
                        ShareView view = viewOf(RedBagPresenter.this);
                        if (view != null) {
                            view.showShareData(shareInfo);
                        }
                    }
                }

                @Override
                public void onfail(String string, int code, Throwable e) {
                    if (viewOf(RedBagPresenter.this)!= null && viewOf(RedBagPresenter.this).isActive()) {
                        ShareView view = viewOf(RedBagPresenter.this);
                        if (view != null) {
                            // Config failures go to showMessage, not loadDataFail.
                            view.showMessage(string);
                        }
                    }
                }
            }));
        }
    }

    //分享成功之后的回调
     public final void reportShareResult(Activity activity, String shareFlag, int sharetype) {

        RedBagModel model = (RedBagModel) getModel();
        if (model != null) {
            model.reportShareResult(activity, shareFlag, sharetype, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(JsonObject result) {
                    handleResult(result);
                }

                public void handleResult(JsonObject jsonElement) {

                    LogUtil.d("shareResult:"+jsonElement);
                    if (viewOf(RedBagPresenter.this)!= null && viewOf(RedBagPresenter.this).isActive()) {
                        ShareView view = viewOf(RedBagPresenter.this);
                        if (view != null) {
                            // The response must have an integer redbag member; its value is passed
                            // unchanged to showCode.
                            view.showCode(jsonElement.get("redbag").getAsInt());
                        }
                    }
                }

                @Override
                public void onfail(String string, int code, Throwable e) {
                    if (viewOf(RedBagPresenter.this)!= null && viewOf(RedBagPresenter.this).isActive()) {
                        ShareView view = viewOf(RedBagPresenter.this);
                        if (view != null) {
                            // Report failures go to showError; the numeric code and the throwable
                            // are ignored in all four callbacks.
                            view.showError(string);
                        }
                    }
                }
            }));
        }
    }


}
