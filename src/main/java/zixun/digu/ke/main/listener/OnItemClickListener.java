/*
 * Has a single method, so a lambda can implement it.
 */
package zixun.digu.ke.main.listener;

import android.view.View;

/**
 * Click on a row of a list: the clicked view and its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
