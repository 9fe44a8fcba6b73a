/*
 * Binds SearchActivity's view fields and its two click targets to views found under the source
 * view, and undoes that in unbind. The constructor fills the activity fields and routes both the
 * clear and cancel buttons to setOnClick; unbind must run at most once after that.
 */
package zixun.digu.ke.main.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zixun.digu.ke.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept, like cancelView, so unbind can remove the listener set on it.
   */
  private View editClearView;

  private View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing or the view is of
    // another type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_txt, "field 'editText'", EditText.class);
    target.llHistor = Utils.findRequiredViewAsType(source, R.id.ll_histor, "field 'llHistor'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.resultRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mhRecyclerView = Utils.findRequiredViewAsType(source, R.id.mhRecyclerView, "field 'mhRecyclerView'", RecyclerView.class);
    target.searchResultLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_results, "field 'searchResultLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_clear, "method 'setOnClick'");
    editClearView = view;
    // A debounced listener, so rapid repeat taps are handled once; both buttons call the same
    // method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_cancel, "method 'setOnClick'");
    cancelView = view;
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
    // A second call finds target null and throws, since the first call clears it at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.llHistor = null;
    target.mRecyclerView = null;
    target.mhRecyclerView = null;
    target.searchResultLayout = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // activity.
    editClearView.setOnClickListener(null);
    editClearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
