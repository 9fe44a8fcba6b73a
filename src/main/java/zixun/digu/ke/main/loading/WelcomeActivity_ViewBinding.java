/*
 * Binds five optional views by id into WelcomeActivity. A view absent from the layout leaves its
 * field null instead of failing, which is why the activity null-checks them. unbind nulls all five
 * fields and drops the target, so a second call throws IllegalStateException.
 */
package zixun.digu.ke.main.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zixun.digu.ke.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is independent, so any subset of the five ids may be present; for example, a
    // layout without skip_view still binds the other four.
    target.splash_container = Utils.findOptionalViewAsType(source, R.id.splash_container, "field 'splash_container'", ViewGroup.class);
    target.skip_view = Utils.findOptionalViewAsType(source, R.id.skip_view, "field 'skip_view'", TextView.class);
    target.load_image = Utils.findOptionalViewAsType(source, R.id.load_image, "field 'load_image'", ImageView.class);
    target.load_image_logo = Utils.findOptionalViewAsType(source, R.id.load_image_logo, "field 'load_image_logo'", ImageView.class);
    target.view_ad = Utils.findOptionalViewAsType(source, R.id.view_ad, "field 'view_ad'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splash_container = null;
    target.skip_view = null;
    target.load_image = null;
    target.load_image_logo = null;
    target.view_ad = null;

    this.target = null;
  }
}
