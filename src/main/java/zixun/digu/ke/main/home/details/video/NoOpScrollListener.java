/*
 * Shared NestedScrollView scroll listener that ignores every scroll change, offered as one
 * INSTANCE so callers can install a do-nothing listener.
 */
package zixun.digu.ke.main.home.details.video;

import android.support.v4.widget.NestedScrollView;

final class NoOpScrollListener implements NestedScrollView.OnScrollChangeListener {
  public static final NoOpScrollListener INSTANCE = new NoOpScrollListener();

  @Override
  public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
  }
}
