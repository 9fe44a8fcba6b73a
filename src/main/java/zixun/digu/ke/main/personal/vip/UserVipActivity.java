/*
 * Shows the user's super-member status screen: initView styles the title bar, wires the
 * explanation link and asks VipPresenter to load the member config. The presenter answers through
 * the VipView callbacks. showVipInfo stores the bean, fills the stats texts and switches the
 * layout on its status: a not-owned view, an owned view that links to the detail screen, or an
 * upgrade view whose button calls upgradeVip. A successful upgrade reloads the config so the same
 * switch redraws the screen. Views are looked up once and kept in a per-activity id cache.
 */
package zixun.digu.ke.main.personal.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.ToastUtil;
import zixun.digu.ke.wieght.CircleImageView;

import java.util.HashMap;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.extension.ImageLoadKt;
import zixun.digu.ke.main.personal.vip.detail.VipDetailActivity;

public final class UserVipActivity extends TopNewActivity implements VipView {

  /**
   * Last non-null bean passed to showVipInfo; it stays null until the first config load succeeds,
   * and while null the explanation link does nothing.
   */
  private UserVipBean vipInfo;

  private VipInfoDialog dialog;

  @Override
  protected int getlayoutXml() {
    return R.layout.activity_user_vip;
  }

  @Override
  public boolean isActive() {
    return !isFinishing();
  }

  @Override
  public BasePresenter createPresenter() {
    return createVipPresenter();
  }

  /**
   * The casts of mPresenter to VipPresenter in this class rely on createPresenter returning this
   * object.
   */
  protected VipPresenter createVipPresenter() {
    return new VipPresenter(this);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {

    setStatusBar(ContextCompat.getColor(this, R.color.color_333));
    TextView title = (TextView) getWindow().getDecorView().findViewById(R.id.title);
    title.setText("超级会员");
    ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.color_white));
    ((ImageView)getWindow().getDecorView().findViewById(R.id.back_fan)).setImageDrawable(getResources().getDrawable(R.drawable.icon_home_back_white));
    ((RelativeLayout)getWindow().getDecorView().findViewById(R.id.base_title_bg)).setBackgroundColor(getResources().getColor(R.color.color_333));

    findCachedView(R.id.base_title_linear).setVisibility(View.GONE);

    ((TextView) findCachedView(R.id.user_vip_explain)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Clicks before the config has loaded are ignored.
        if(vipInfo == null) {
          return;
        }

        // A new dialog is built on each click; showInfo with gravity 0 left-aligns the text and
        // shows nothing when the description is null or empty.
        dialog = new VipInfoDialog(UserVipActivity.this);
        if(dialog != null) {
          dialog.showInfo("特权说明", vipInfo != null ? vipInfo.getDesc() : null, 0);
        }

      }
    });

    ((VipPresenter) mPresenter).loadVipConfig(this);
  }

  @Override
  public void showVipInfo(UserVipBean vipInfo1) {

    // A null bean leaves both the screen and vipInfo as they were.
    if(vipInfo1 == null) {
      return;
    }

    this.vipInfo = vipInfo1;

    ((TextView) findCachedView(R.id.vip_info2_1)).setText(getString(R.string.activity_user_vip2_1, vipInfo1.getInviteNum()));
    ((TextView) findCachedView(R.id.vip_info2_2)).setText(getString(R.string.activity_user_vip2_2, vipInfo1.getActiveRate(), vipInfo1.getSignDay()));
    ((TextView) findCachedView(R.id.vip_info3_1)).setText("当月已收徒弟数：" + vipInfo1.getCurrNum());
    ((TextView) findCachedView(R.id.vip_info3_2)).setText("当月连续" + vipInfo1.getSignDay() + "天活跃徒弟比例：" + vipInfo1.getCurrRate());


    // The stats texts above are set for every status; the switch only changes which blocks are
    // visible and what the button does. A status other than 0, 1 or 2 matches no case and keeps
    // the visibility from the previous call or from the layout.
    switch (vipInfo1.getStatus()) {
      case 0:
        ((ImageView) findCachedView(R.id.user_vip_bg)).setVisibility(View.VISIBLE);
        ((ImageView) findCachedView(R.id.user_vip_bg)).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
        break;
      case 1:
        // 已拥有超级会员

        ((ImageView) findCachedView(R.id.user_vip_bg)).setVisibility(View.GONE);
        ((TextView) findCachedView(R.id.user_vip_info)).setVisibility(View.GONE);

        ((ImageView) findCachedView(R.id.image_header_logo)).setVisibility(View.VISIBLE);
        ((TextView) findCachedView(R.id.user_vip_nick)).setVisibility(View.VISIBLE);
        ((TextView) findCachedView(R.id.user_vip_continue)).setVisibility(View.VISIBLE);
        ((CircleImageView) findCachedView(R.id.user_vip_icon)).setVisibility(View.VISIBLE);

        // vipInfo was assigned from vipInfo1 at the top of this method, so these null checks
        // always yield the bean's own values.
        ImageLoadKt.loadHead((ImageView) findCachedView(R.id.user_vip_icon), vipInfo != null ? vipInfo.getHeadimg() : null);
        ((TextView) findCachedView(R.id.user_vip_nick)).setText(vipInfo != null ? vipInfo.getNick() : null);

        ((TextView) findCachedView(R.id.user_vip_continue)).setText(vipInfo != null ? vipInfo.getDate_time() : null);

        ((TextView) findCachedView(R.id.user_vip_but)).setText("进贡明细");
        ((TextView) findCachedView(R.id.user_vip_but)).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            startActivity(new Intent(UserVipActivity.this, VipDetailActivity.class));
          }
        });

        break;
      case 2:
        // 升级为超级会员

        ((ImageView) findCachedView(R.id.user_vip_bg)).setVisibility(View.GONE);

        ((ImageView) findCachedView(R.id.image_header_logo)).setVisibility(View.GONE);
        ((TextView) findCachedView(R.id.user_vip_nick)).setVisibility(View.GONE);
        ((TextView) findCachedView(R.id.user_vip_continue)).setVisibility(View.GONE);

        ((TextView) findCachedView(R.id.user_vip_but)).setText("升级会员");
        ((TextView) findCachedView(R.id.user_vip_but)).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ((VipPresenter) mPresenter).upgradeVip(UserVipActivity.this);
          }
        });

        ((TextView) findCachedView(R.id.user_vip_info)).setVisibility(View.VISIBLE);
        ((CircleImageView) findCachedView(R.id.user_vip_icon)).setVisibility(View.VISIBLE);
        ((CircleImageView) findCachedView(R.id.user_vip_icon)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.me_vip_head));
        break;
    }

  }

  @Override
  public void showError(String error) {
    ToastUtil.showShort(this, error);
  }

  @Override
  public void onUpgradeSuccess() {
    ((VipPresenter) mPresenter).loadVipConfig(this);
    // Broadcasts an EventBusEvent with code 24 and value true to any subscribers; the reload above
    // redraws this screen later, once the new status arrives.
    EventMassage.sendEvent(new EventBusEvent<Boolean>(24, true));
    ToastUtil.showShort(this, "升级成功");
  }

  @Override
  public void showUpgradeError(String error) {
    ToastUtil.showShort(this, error);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

  }

  @Override
  public void loadDataSuccess(Object o) {

  }

  /**
   * Lazily created map from view id to the view found for it; it lives as long as the activity.
   */
  private HashMap viewCache;

  /**
   * Returns the cached view for id and calls findViewById only on a miss. A null lookup result is
   * stored but reads back as null, so an id with no view is searched again on every call.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }

    return view;
  }
}
