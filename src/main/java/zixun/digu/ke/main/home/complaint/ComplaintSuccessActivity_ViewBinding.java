/*
 * Connects ComplaintSuccessActivity's title field and its setOnClick handler to views in a layout.
 * Two views get debounced click listeners. unbind nulls the field, detaches both listeners and may
 * run only once.
 */
package zixun.digu.ke.main.home.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class ComplaintSuccessActivity_ViewBinding<T extends ComplaintSuccessActivity> implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  protected T target;

  private View backView;

  private View tvButView;

  @UiThread
  public ComplaintSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This is a required lookup, so a missing view or a wrong type fails when binding rather than
    // later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, 2131230820, "method 'setOnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, zixun.digu.ke.R.id.tv_but, "method 'setOnClick'");
    tvButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    // Detaching the listeners drops their references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    tvButView.setOnClickListener(null);
    tvButView = null;

    this.target = null;
  }
}
