/*
 * Connects InvitationActivity's annotated view fields and its click handler to a layout root. The
 * constructor looks up each required view in source and stores it in the matching target field. It
 * gives the five clickable views a debounced listener that forwards to target.setOnClick, and
 * keeps those five views so unbind can detach them. unbind reverses this: it nulls every view
 * field on the target, removes the listeners and clears target, so a second call fails.
 */
package zixun.digu.ke.main.personal.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View invitationCodeView;

  private View backView;

  private View whatView;

  private View awardView;

  private View shareView;

  @UiThread
  public InvitationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given class, so each field assigned this way is non-null once the constructor returns.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The invite code view is both a bound field and a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, zixun.digu.ke.R.id.tv_invitation_code, "field 'tvInvitationCode' and method 'setOnClick'");
    target.tvInvitationCode = Utils.castView(view, zixun.digu.ke.R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
    invitationCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // released, so a quick double tap reaches setOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.marqueeView = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.tv_show, "field 'tvShow'", TextView.class);
    target.ll_show = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.ll_show, "field 'll_show'", LinearLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.rl_empty, "field 'emptyview'", RelativeLayout.class);
    target.image_null = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.image_null, "field 'image_null'", ImageView.class);
    target.tv_txt_null = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.tv_txt_null, "field 'tv_txt_null'", TextView.class);
    // The remaining click sources are not stored on the target; only their listeners are
    // installed.
    view = Utils.findRequiredView(source, zixun.digu.ke.R.id.image_back, "method 'setOnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, zixun.digu.ke.R.id.image_what, "method 'setOnClick'");
    whatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, zixun.digu.ke.R.id.image_award, "method 'setOnClick'");
    awardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, zixun.digu.ke.R.id.image_share, "method 'setOnClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.title = null;
    target.tvInvitationCode = null;
    target.marqueeView = null;
    target.tabLayout = null;
    target.mRecyclerView = null;
    target.tvShow = null;
    target.ll_show = null;
    target.emptyview = null;
    target.image_null = null;
    target.tv_txt_null = null;

    // Detaching the listeners removes the anonymous listeners' references to the target from these
    // views.
    invitationCodeView.setOnClickListener(null);
    invitationCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    whatView.setOnClickListener(null);
    whatView = null;
    awardView.setOnClickListener(null);
    awardView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
