/*
 * Connects ComplaintActivity's annotated fields and its setClick handler to views in a layout.
 * Each field is found by id and type. Three views get debounced click listeners that all forward
 * to setClick, which branches on the view id. unbind undoes every field and listener and may run
 * only once.
 */
package zixun.digu.ke.main.home.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zixun.digu.ke.R;

public class ComplaintActivity_ViewBinding<T extends ComplaintActivity> implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * Views that carry listeners are kept so unbind can detach the listeners later.
   */
  private View backView;

  private View nextView;

  private View submitView;

  @UiThread
  public ComplaintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves as both the field and the click source, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'setClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat taps before forwarding the
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_, "field 'tv_next_two' and method 'setClick'");
    target.tv_next_two = Utils.castView(view, R.id.tv_next_, "field 'tv_next_two'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    target.complaintTwo = Utils.findRequiredViewAsType(source, R.id.layout_complaint_two, "field 'complaintTwo'", ViewGroup.class);
    target.complaintOne = Utils.findRequiredViewAsType(source, R.id.layout_complaint_one, "field 'complaintOne'", ViewGroup.class);
    target.edit_complaint = Utils.findRequiredViewAsType(source, R.id.edit_complaint, "field 'edit_complaint'", EditText.class);
    // This view has no field and is kept only for its click listener.
    view = Utils.findRequiredView(source, 2131230820, "method 'setClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of working on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNotice = null;
    target.title = null;
    target.mRecyclerView = null;
    target.tvNext = null;
    target.tv_next_two = null;
    target.complaintTwo = null;
    target.complaintOne = null;
    target.edit_complaint = null;

    // Removing the listeners drops the views' references to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
