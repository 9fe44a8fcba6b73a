/*
 * Connects WithdrawalsLogActivity to its layout. The constructor looks up each view in source,
 * stores it in the matching activity field, and routes clicks on the back view to setOncClick;
 * unbind undoes all of that. It keeps the target and the click view so unbind can clear them, and
 * unbind may run only once.
 */
package zixun.digu.ke.main.personal.withdrawals.withdrawalsLog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import zixun.digu.ke.R;

public class WithdrawalsLogActivity_ViewBinding<T extends WithdrawalsLogActivity> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public WithdrawalsLogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", ViewGroup.class);
    target.image_null = Utils.findRequiredViewAsType(source, R.id.image_null, "field 'image_null'", ImageView.class);
    target.tv_txt_null = Utils.findRequiredViewAsType(source, R.id.tv_txt_null, "field 'tv_txt_null'", TextView.class);
    clickView = Utils.findRequiredView(source, R.id.back, "method 'setOncClick'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap on back calls setOncClick once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOncClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mRecyclerView = null;
    target.xrefreshview = null;
    target.emptyview = null;
    target.image_null = null;
    target.tv_txt_null = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
