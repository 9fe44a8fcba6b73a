/*
 * Callbacks VipPresenter uses to hand super-member config, upgrade results and error messages to
 * the screen.
 */
package zixun.digu.ke.main.personal.vip;

import com.quadario.common.mvpBase.BaseView;

public interface VipView extends BaseView<Object> {

  /**
   * 显示超级会员信息
   */
  public void showVipInfo(UserVipBean vipInfo);

  public void showError(String error);

  /**
   *  升级成功
   */
  public void onUpgradeSuccess();

  /**
   *  升级失败
   */
  public void showUpgradeError(String msg);

}
