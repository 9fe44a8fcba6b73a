/*
 * Connects MeMessageActivity's annotated fields and click handler to its inflated views. The
 * constructor looks up each required view by id, assigns the four fields, and routes clicks on the
 * right title item and the back button to setOnClick through debouncing listeners. The two
 * clickable views are kept so that unbind can detach their listeners. Unbind also nulls the fields
 * and the target, and a second unbind throws.
 */
package zixun.digu.ke.main.personal.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class MeMessageActivity_ViewBinding<T extends MeMessageActivity> implements Unbinder {
  protected T target;

  private View view2131231790;

  private View view2131230820;

  @UiThread
  public MeMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, zixun.digu.ke.R.id.titleorimgeRight, "field 'titleorimgeRight' and method 'setOnClick'");
    target.titleorimgeRight = Utils.castView(view, zixun.digu.ke.R.id.titleorimgeRight, "field 'titleorimgeRight'", TextView.class);
    // Kept only so that unbind can remove this listener.
    view2131231790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.tb_title, "field 'tbTitle'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, zixun.digu.ke.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The back button has no field; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, zixun.digu.ke.R.id.back, "method 'setOnClick'");
    view2131230820 = view;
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
    // A cleared target means unbind already ran, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleorimgeRight = null;
    target.title = null;
    target.tbTitle = null;
    target.viewpager = null;

    view2131231790.setOnClickListener(null);
    view2131231790 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;

    this.target = null;
  }
}
