/*
 * Wires InvitationCodeActivity to its layout: it fills the title, money text and edit field, and
 * routes clicks on three views to setOnClick. unbind reverses all of this and may run only once
 * per binding.
 */
package zixun.digu.ke.main.personal.invitation.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zixun.digu.ke.R;

public class InvitationCodeActivity_ViewBinding<T extends InvitationCodeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View closeView;

  private View doLoginView;

  private View jumView;

  @UiThread
  public InvitationCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, naming the field in the
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvStrmoney = Utils.findRequiredViewAsType(source, R.id.tv_strmoney, "field 'tvStrmoney'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, 2131230820, "method 'setOnClick'");
    closeView = view;
    // The debouncing listener ignores rapid repeat clicks. Every listener passes the clicked view,
    // so setOnClick tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doLogin, "method 'setOnClick'");
    doLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jum, "method 'setOnClick'");
    jumView = view;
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
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvStrmoney = null;
    target.editText = null;

    // Listeners are removed so the views stop referring to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    doLoginView.setOnClickListener(null);
    doLoginView = null;
    jumView.setOnClickListener(null);
    jumView = null;

    this.target = null;
  }
}
