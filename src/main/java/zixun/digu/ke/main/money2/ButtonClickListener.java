/*
 * Click handler for a row's button that passes the row position and its ItemInfo to an optional
 * RedBagAdapter.ItemClickListener, and does nothing when that listener is null;
 * ItemViewHolder.bind attaches a new one on every bind.
 */
package zixun.digu.ke.main.money2;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    private final RedBagAdapter.ItemClickListener listener;

    private final int position;

    private final Money2Bean.ItemInfo info;

    @Override
    public final void onClick(View view) {
       if(listener!=null){
           listener.onItemClick(position,info);
       }
    }

    ButtonClickListener(RedBagAdapter.ItemClickListener listener, int position, Money2Bean.ItemInfo info) {
        this.listener = listener;
        this.position = position;
        this.info = info;
    }
}
