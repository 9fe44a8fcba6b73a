/*
 * Connects ApprenticeFragment's four annotated fields to views in its inflated layout and clears
 * them again later. ButterKnife.bind creates this object, the constructor fills the fields, and
 * the fragment keeps the object as its Unbinder. Each lookup is required, so a layout missing one
 * of these ids fails at bind time with a message naming the field.
 */
package zixun.digu.ke.main.personal.invitation.rankingList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zixun.digu.ke.R;

public class ApprenticeFragment_ViewBinding<T extends ApprenticeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ApprenticeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_info, "field 'mRecyclerView'",
        RecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyview'", ViewGroup.class);
    target.image_null = Utils.findRequiredViewAsType(source, R.id.image_null, "field 'image_null'", ImageView.class);
    target.tv_txt_null = Utils.findRequiredViewAsType(source, R.id.tv_txt_null, "field 'tv_txt_null'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // A binding can be cleared only once; a second unbind finds target already null and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mRecyclerView = null;
    target.emptyview = null;
    target.image_null = null;
    target.tv_txt_null = null;

    // Dropping the target reference too lets the fragment be released and marks this binding as
    // spent.
    this.target = null;
  }
}
