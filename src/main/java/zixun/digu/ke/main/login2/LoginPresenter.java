/*
 * Sends the screen's network requests through LoginModel and hands the parsed results back to the
 * attached LoginView. Both login methods call model.register with the profile fields, and
 * loadSetting calls getClientVersion. Each reply arrives as a Gson JsonObject that is
 * re-serialised and parsed into a User2Bean or a SettingBean. Failures go to the view's
 * loadDataFail, and any result is dropped when the model or view is null.
 */
package zixun.digu.ke.main.login2;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.main.personal.setting.SettingBean;

public final class LoginPresenter extends BasePresenter {
    protected LoginModel newModel() {
        return new LoginModel();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * The openId argument receives whatever id the caller passes; Login2Activity sends the WeChat
     * unionid here.
     */
    public final void loginWeixin(Context context, String openId, String avatar, String nickname, String sex){
        LoginModel model = (LoginModel) getModel();
        if(model != null) {
            // The register call differs from loginQq only in the type code, 2 here and 3 there;
            // the callback goes through addCallback before reaching the model.
            model.register(context, openId, 2, avatar, nickname, sex, this.addCallback(new NetCallBack() {
                @Override
                public void success(Object o) {
                    // The reply is cast to JsonObject, turned back into text and parsed by
                    // GsonUtil into a User2Bean, so the view gets whatever fields the JSON
                    // carries.
                    JsonObject jsonElement = (JsonObject) o;
                    // The view is looked up when the reply arrives, not when the request is made,
                    // so a reply with no view attached is dropped.
                    LoginView  loginView = getView4(LoginPresenter.this);
                    if(loginView != null){
                        loginView.loadDataSuccess((User2Bean) GsonUtil.GsonToBean(jsonElement.toString(), User2Bean.class));
                    }
                }

                @Override
                public void onfail(String error, int code, Throwable e) {
                    LoginView  loginView = getView4(LoginPresenter.this);
                    if(loginView != null){
                        loginView.loadDataFail(error);
                    }
                }
            }));
        }
    }

    /**
     * Same flow as loginWeixin, with type code 3 and the QQ openid as the id.
     */
    public final void loginQq(Context context, String openId, String avatar, String nickname, String sex) {
        LoginModel model = (LoginModel) getModel();
        if(model != null) {
            model.register(context, openId, 3, avatar, nickname, sex, this.addCallback(new NetCallBack() {
                @Override
                public void success(Object o) {
                    JsonObject jsonElement = (JsonObject) o;
                    LoginView  loginView = getView4(LoginPresenter.this);
                    if(loginView != null){
                        loginView.loadDataSuccess((User2Bean) GsonUtil.GsonToBean(jsonElement.toString(), User2Bean.class));
                    }
                }

                @Override
                public void onfail(String error, int code, Throwable e) {
                    LoginView  loginView = getView4(LoginPresenter.this);
                    if(loginView != null){
                        loginView.loadDataFail(error);
                    }
                }
            }));
        }
    }

    /**
     * Requests the client settings for the login screen; the reply reaches onSettingLoaded, and
     * errors use the same loadDataFail path as failed logins.
     */
    public final void loadSetting(Activity activity) {
        if(getModel() != null) {
            LoginModel model = (LoginModel)getModel();

            model.getClientVersion(activity, this.addCallback(new NetCallBack() {
                @Override
                public void success(Object o) {
                    JsonObject jsonElement = (JsonObject) o;
                    // The view is fetched once for the null check and again for use; both calls
                    // read the presenter's current view.
                    if(getView4(LoginPresenter.this) != null) {
                        LoginView  loginView = getView4(LoginPresenter.this);

                        String json = jsonElement.toString();
                        loginView.onSettingLoaded((SettingBean) GsonUtil.GsonToBean(json, SettingBean.class));
                    }
                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    if(getView4(LoginPresenter.this) != null) {
                        LoginView  loginView = getView4(LoginPresenter.this);

                        loginView.loadDataFail(errorRes);
                    }
                }
            }));
        }

    }

    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * Casts the presenter's generic view to LoginView; the callbacks above call it so they can
     * reach the screen's own methods.
     */
    public static final LoginView  getView4(LoginPresenter presenter){
        return (LoginView) presenter.getView();
    }
}
