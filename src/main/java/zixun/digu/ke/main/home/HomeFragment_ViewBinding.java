/*
 * Butter Knife binding for HomeFragment. The constructor fills the three view fields and connects
 * two clickable views to setOnclick, and unbind undoes both. Every view looked up through
 * findRequiredView must exist in the layout, or binding throws.
 */
package zixun.digu.ke.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zixun.digu.ke.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View view2131231260;

  private View view2131231777;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.barPriceText = Utils.findRequiredViewAsType(source, R.id.barPriceText, "field 'barPriceText'", TextView.class);
    view = Utils.findRequiredView(source, 2131231260, "method 'setOnclick'");
    view2131231260 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionView, "method 'setOnclick'");
    view2131231777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.barPriceText = null;

    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131231777.setOnClickListener(null);
    view2131231777 = null;

    this.target = null;
  }
}
