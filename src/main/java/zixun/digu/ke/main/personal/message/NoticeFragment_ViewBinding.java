/*
 * Assigns NoticeFragment's five bound view fields from the inflated view and clears them again on
 * unbind. Each lookup is required, so a layout that lacks one of these ids, or holds a view of
 * another type there, fails the bind. Unbind nulls the fields and the target, and calling it a
 * second time throws.
 */
package zixun.digu.ke.main.personal.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import zixun.digu.ke.R;

public class NoticeFragment_ViewBinding<T extends NoticeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", ViewGroup.class);
    target.image_null = Utils.findRequiredViewAsType(source, R.id.image_null, "field 'image_null'", ImageView.class);
    target.tv_txt_null = Utils.findRequiredViewAsType(source, R.id.tv_txt_null, "field 'tv_txt_null'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.xrefreshview = null;
    target.emptyview = null;
    target.image_null = null;
    target.tv_txt_null = null;

    // Dropping the target is what lets a later unbind detect the repeat.
    this.target = null;
  }
}
