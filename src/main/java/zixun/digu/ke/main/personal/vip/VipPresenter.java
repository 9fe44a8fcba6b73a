/*
 * Drives the super-member screen's network work: each public method gets the VipModel, issues one
 * request and routes the outcome to a VipView callback. Results are delivered only while the view
 * exists and reports isActive, so responses that arrive after the screen closes are discarded.
 * Config loads end in showVipInfo or showError; upgrades end in onUpgradeSuccess or
 * showUpgradeError, and the upgrade response body is not used.
 */
package zixun.digu.ke.main.personal.vip;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

/**
 * Presenter that parses member config into UserVipBean and forwards results to the VipView.
 */
public final class VipPresenter extends BasePresenter {

  public VipPresenter(VipView view) {
    super(view);
  }

  @Override
  public BaseModel createModel() {
    return this.createVipModel();
  }

  /**
   * createModel returns this object, so the casts of getModel to VipModel below depend on it.
   */
  protected VipModel createVipModel() {
    return new VipModel();
  }

  /**
   *  加载超级会员信息
   */
  public final void loadVipConfig(Activity activity) {
    final VipPresenter presenter = this;
    VipModel m = (VipModel)presenter.getModel();
    // With no model nothing is sent, and the view gets no callback at all.
    if(m != null) {
      m.getVipConfig(activity, addCallback(new NetCallBack<JsonObject>() {
        @Override
        public void success(JsonObject object) {
          handleSuccess(object);
        }

        public void handleSuccess(JsonObject jsonElement) {
          VipView v = (VipView) presenter.getView();
          if(v != null && v.isActive()) {
            // GsonToBean takes text, so the already-parsed JsonObject is serialised back to a
            // string first.
            String json = jsonElement.toString();
            // The whole response object is parsed into UserVipBean; the view ignores a null result.
            UserVipBean userVip = GsonUtil.GsonToBean(json, UserVipBean.class);
            VipView v1 = (VipView) presenter.getView();
            if(v1 != null) {
              v1.showVipInfo(userVip);
            }
          }
        }

        @Override
        public void onfail(String message, int code, Throwable e) {
          VipView v = (VipView) presenter.getView();
          if(v != null && v.isActive()) {
            VipView v2 = (VipView) presenter.getView();
            if(v2 != null) {
              v2.showError(message);
            }
          }
        }
      }));
    }
  }

  /**
   *  升级超级会员
   */
  public final void upgradeVip(Activity activity) {
    final VipPresenter presenter = this;
    VipModel m = (VipModel)presenter.getModel();
    if(m != null) {
      m.setVip(activity, addCallback(new NetCallBack<JsonObject>() {
        @Override
        public void success(JsonObject object) {
          handleSuccess(object);
        }

        // The response body is ignored; the view reloads the config itself to learn the new
        // status.
        public void handleSuccess(JsonObject jsonElement) {
          VipView v = (VipView) presenter.getView();
          if(v != null && v.isActive()) {
            VipView v2 = (VipView) presenter.getView();
            if(v2 != null) {
              v2.onUpgradeSuccess();
            }
          }
        }

        @Override
        public void onfail(String message, int code, Throwable e) {
          VipView v = (VipView) presenter.getView();
          if(v != null && v.isActive()) {
            VipView v2 = (VipView) presenter.getView();
            if(v2 != null) {
              v2.showUpgradeError(message);
            }
          }
        }
      }));
    }
  }

}
