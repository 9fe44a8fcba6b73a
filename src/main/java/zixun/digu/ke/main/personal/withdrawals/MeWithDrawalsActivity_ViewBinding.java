/*
 * Connects the withdrawal screen's layout views to the activity fields, and forwards clicks on
 * nine views to the activity's setOnClick through debouncing listeners. The constructor does all
 * lookups at once and fails fast if a required view is missing. unbind undoes every step: it
 * clears the fields, removes the listeners and drops the target, and it may run only once.
 */
package zixun.digu.ke.main.personal.withdrawals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zixun.digu.ke.R;

public class MeWithDrawalsActivity_ViewBinding<T extends MeWithDrawalsActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind and used there to detect a second call.
   */
  protected T target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View viewTitleRight;

  private View viewMoney1;

  private View viewMoney2;

  private View viewMoney3;

  private View viewMoney4;

  private View viewMoney5;

  private View viewMoney6;

  private View viewTx;

  private View viewBack;

  @UiThread
  public MeWithDrawalsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is absent or the
    // view has another type.
    target.title = Utils.findRequiredViewAsType(source, com.airbnb.lottie.R.id.title, "field 'title'", TextView.class);
    // Views that are both fields and click targets are looked up once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.titleorimge_right, "field 'titleorimge_right' and method 'setOnClick'");
    target.titleorimge_right = Utils.castView(view, R.id.titleorimge_right, "field 'titleorimge_right'", TextView.class);
    viewTitleRight = view;
    // The debouncing listener suppresses a repeated tap that arrives right after the previous one,
    // so a fast double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.tvYuer = Utils.findRequiredViewAsType(source, R.id.tv_yuer, "field 'tvYuer'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_acc, "field 'tvAcc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_money1, "field 'tvMoney1' and method 'setOnClick'");
    target.tvMoney1 = Utils.castView(view, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    viewMoney1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money2, "field 'tvMoney2' and method 'setOnClick'");
    target.tvMoney2 = Utils.castView(view, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    viewMoney2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money3, "field 'tvMoney3' and method 'setOnClick'");
    target.tvMoney3 = Utils.castView(view, R.id.tv_money3, "field 'tvMoney3'", TextView.class);
    viewMoney3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money4, "field 'tvMoney4' and method 'setOnClick'");
    target.tvMoney4 = Utils.castView(view, R.id.tv_money4, "field 'tvMoney4'", TextView.class);
    viewMoney4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money5, "field 'tvMoney5' and method 'setOnClick'");
    target.tvMoney5 = Utils.castView(view, R.id.tv_money5, "field 'tvMoney5'", TextView.class);
    viewMoney5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money6, "field 'tvMoney6' and method 'setOnClick'");
    target.tvMoney6 = Utils.castView(view, R.id.tv_money6, "field 'tvMoney6'", TextView.class);
    viewMoney6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    target.tvTxsm = Utils.findRequiredViewAsType(source, R.id.tv_txsm, "field 'tvTxsm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tx, "field 'tv_tx' and method 'setOnClick'");
    target.tv_tx = Utils.castView(view, R.id.tv_tx, "field 'tv_tx'", TextView.class);
    viewTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    // The back view is only a click target and is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'setOnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the listener views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.titleorimge_right = null;
    target.tablayout = null;
    target.tvYuer = null;
    target.tvName = null;
    target.tvAcc = null;
    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.tvMoney3 = null;
    target.tvMoney4 = null;
    target.tvMoney5 = null;
    target.tvMoney6 = null;
    target.tvTxsm = null;
    target.tv_tx = null;

    // Removing the listeners drops their references to the target, so the views no longer keep the
    // activity reachable.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewMoney1.setOnClickListener(null);
    viewMoney1 = null;
    viewMoney2.setOnClickListener(null);
    viewMoney2 = null;
    viewMoney3.setOnClickListener(null);
    viewMoney3 = null;
    viewMoney4.setOnClickListener(null);
    viewMoney4 = null;
    viewMoney5.setOnClickListener(null);
    viewMoney5 = null;
    viewMoney6.setOnClickListener(null);
    viewMoney6 = null;
    viewTx.setOnClickListener(null);
    viewTx = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
